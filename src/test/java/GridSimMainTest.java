/*
 * Checks that GridSimMain.main merges the first line of each exp_<id>.csv into output.csv, and
 * that the application holds ten 10 MI gridlets numbered from zero.
 */
import static org.junit.Assert.assertEquals;

import gridsim.Gridlet;
import gridsim.GridletList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class GridSimMainTest
{
    @Test
    public void MainMergesFirstLinesAndPassesOverMissingFiles() throws Exception
    {
        // Deletes ids 1 to 200 from earlier runs, so only the two files written below exist.
        for (int i = 1; i < 201; i++)
            new File("exp_" + i + ".csv").delete();
        new File("output.csv").delete();
        Files.write(Paths.get("exp_1.csv"), Arrays.asList("first of 1", "second of 1"));
        Files.write(Paths.get("exp_2.csv"), Arrays.asList("first of 2"));

        GridSimMain.main(new String[0]);

        // Only first lines are kept, in id order, and ids with no file add nothing.
        assertEquals(Arrays.asList("first of 1", "first of 2"), Files.readAllLines(Paths.get("output.csv")));
    }

    @Test
    public void ApplicationHasTenGridletsOfTenMI()
    {
        GridletList gridlets = GridSimMain.AMS2000_Application(50);

        assertEquals(10, gridlets.size());
        for (int m = 0; m < 10; m++)
        {
            assertEquals(m, ((Gridlet) gridlets.get(m)).GetGridletID());
            assertEquals(10, ((Gridlet) gridlets.get(m)).GetGridletLength(), 0);
        }
    }
}
