import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SimulationMainTest
{
    @Test
    public void RunsAcceptedExperimentsAndRejectsTooSmallBudgets() throws Exception
    {
        // The exp files are opened for appending, so leftovers from earlier runs would add lines.
        new File("exp_1.csv").delete();
        new File("exp_2.csv").delete();
        new File("exp_3.csv").delete();
        new File("exp_4.csv").delete();
        new File("report.csv").delete();
        // the second experiment needs 50.05 time units, more than its budget of 10; the third's
        // deadline has passed when it arrives, and the fourth must still be handled
        Files.write(Paths.get("input.txt"), Arrays.asList("n 2 0 1000 2000 b 200 d 1000 t 0",
                                                          "n 1 0 5000 b 10 d 1000 t 0",
                                                          "n 1 0 500 b 50 d -1 t 0",
                                                          "n 1 0 500 b 50 d 1000 t 0"));

        // Two resources are created, costing 3 and 1 per second.
        SimulationMain.main(new String[] { "3", "1" });

        // Both gridlets share the first resource's 100 MIPS: the 1000 MI one ends after 20 s,
        // the other 10 s later at the whole rating, and both cost 3 a second: (20 + 30) * 3.
        List<String> lines = Files.readAllLines(Paths.get("exp_1.csv"));
        assertEquals(1, lines.size());
        String[] f = lines.get(0).split(",");
        assertEquals("1", f[0]);
        assertEquals("2", f[1]);
        assertEquals("2", f[2]);
        // Fields 3 and 4 are the start and end times, so the run takes 30.
        assertEquals(30, Double.parseDouble(f[4]) - Double.parseDouble(f[3]), 1e-6);
        // Field 5 is the budget spent: (20 + 30) * 3 = 150.
        assertEquals(150, Double.parseDouble(f[5]), 1e-6);
        // Rejected experiments never reach eThread, so they write no file.
        assertFalse(new File("exp_2.csv").exists());
        assertFalse(new File("exp_3.csv").exists());
        // This line reads as ID 4, one gridlet, one successful.
        assertEquals("4,1,1", Files.readAllLines(Paths.get("exp_4.csv")).get(0).substring(0, 5));

        List<String> report = Files.readAllLines(Paths.get("report.csv"));
        // Budget utilisation is 150 spent of a budget of 200, which gives 0.75.
        assertEquals("User_1," + f[6] + ",1.0,0.75", report.get(1));
        // User 2 was rejected and recorded nothing, so all three fields are empty.
        assertEquals("User_2,,,", report.get(2));
    }
}
