import gridsim.GridResource;
import gridsim.GridSim;
import gridsim.GridSimStandardPE;
import gridsim.Gridlet;
import gridsim.GridletList;
import gridsim.Machine;
import gridsim.MachineList;
import gridsim.PE;
import gridsim.PEList;
import gridsim.ResourceCharacteristics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class simulates an AMS2000 Grid event. It creates a number of
 * resources, and some users who request them. The purpose is to fulfil their
 * experiment requests with the resourcs. This class requires an input file
 * (input.txt) with one experiment per line, made of space separated tokens:
 * a) "n" followed by the number of gridlets, one ignored token and the
 * length of each gridlet in MI (Million Instructions)
 * b) "b" followed by the budget value of the experiment
 * c) "d" followed by the deadline value of the experiment
 * d) "t" followed by a value handed over to the user entity
 */
class GridSimMain {
    /**
     * Merges results: for exp_1.csv to exp_200.csv it appends the first line of each file to
     * output.csv. A missing file only prints a stack trace and the loop moves on. output.csv is
     * opened in append mode, so every run adds more lines. An empty file has a null first line,
     * which println writes as "null".
     */
    public static void main(String[] args){

    	for (int i = 1; i < 201; i++) 
		{
		  try{
		    //read a file  
			FileReader resultFileReader = new FileReader("exp_"+i+".csv");
			BufferedReader resultBufferedReader = new BufferedReader(resultFileReader);
			String strFile = resultBufferedReader.readLine();
			resultBufferedReader.close();
	
			//append the first line to the output file
			FileWriter resultsFileWriter = new FileWriter("output.csv",true);
			BufferedWriter resultBufferedWriter = new BufferedWriter(resultsFileWriter);
			PrintWriter printWriter = new PrintWriter(resultBufferedWriter);
			printWriter.println(strFile);
			printWriter.close();
		  }
		  catch (FileNotFoundException e){
		    	e.printStackTrace();  
		  }
		  catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Performs GridSim simulation of AMS2000 Grid.
     *
     * @param userNum initial number of users; one user per line of the
     * input file is added to it
     * @param num_resources number of resources providing service
     * @param JRfactor cost of each resource
     * @param OptimizationStrategy optimization strategy of the experiments
     * @param interarrivalMean value handed over to each user entity
     * @param reportWriterPath path used by the report writer
     * @param reportWriterOn whether the report writer is enabled
     * @param trace_flag trace flag handed over to each user entity
     */

        public static void SimulateAMS2000Grid(int userNum,
                                            int num_resources, int JRfactor[],
                                            double DFactor,
                                            double BFactor,
                                            int OptimizationStrategy,
                                            double interarrivalMean,
                                            String reportWriterPath,
                                            boolean reportWriterOn,boolean trace_flag)
    {
        try{
    	FileReader fileReader = new FileReader("input.txt");
		BufferedReader bufferedReader = new BufferedReader(fileReader);
        String strFile= "";

        // budget, deadline and the "t" value keep their last parsed value across lines, so a line
        // that omits a key reuses the previous line's value.
        double deadline=0;
        double budget=0;
        double dependency_factor=0;

        Vector v = new Vector();

           //Count the users: one per line of the input file
        while((strFile = bufferedReader.readLine()) != null)
        {
                userNum+=1;

        }

        bufferedReader.close();

            Calendar calendar = Calendar.getInstance();
            // Base seed. Resource i gets time*(i+1)+1, so each resource has a different seed,
            // while every user gets the same seed, time*997+1.
            long time=1062348L*97+1;
            String magicStrings[] = new String[] {
                                            "",

            };
            String filter[] = new String[] {
                                            "",

            };
            String report ="ReportWriter1";

            GridSim.Init(userNum, calendar, true,magicStrings, filter, report);

            String[]
                indexNames =
                {
                "*.USER.TimeUtilization", "*.USER.GridletCompletionRate",
                "*.USER.BudgetUtilization"
            };
            ReportWriter reportWriter = new ReportWriter(report, userNum, num_resources, reportWriterPath, indexNames,reportWriterOn);

            double baudRate = 28000.0;

            // JRfactor must hold at least num_resources entries, one cost per resource, or the
            // indexing throws.
            for (int i = 0; i < num_resources; i++)
            {

                // Each resource is one machine with one PE at the standard rating, so its whole
                // rating equals its one-PE rating.
                PEList peList = new PEList();
                                peList.add(new PE(0, GridSimStandardPE.GetRating()));

                MachineList mList = new MachineList();
                mList.add(new Machine(0, peList, 0));

                // Create a ResourceCharacteristics object that stores the
        // properties of a Grid Resource : architecture, OS,
        // management policy (time/space shared), cost, etc.
        //
        ResourceCharacteristics config =
                    new ResourceCharacteristics( "INTEL",
                                                 "Linux",
                                                 mList,
                                                 ResourceCharacteristics.TIME_SHARED,
                                                 0,
                                                 JRfactor[i]);//Cost

                        // Create the Grid resource object.
                        // weekend days
                        LinkedList Weekends = new LinkedList();
                        Weekends.add(new Integer(Calendar.SATURDAY));
                        Weekends.add(new Integer(Calendar.SUNDAY));

                        // holidays
                        LinkedList Holidays = new LinkedList();
                        // Peak, off-peak and holiday loads are all zero, so there is no background
                        // load. Construction registers the entity with the simulation, so the
                        // reference is not kept.
                        GridResource resource = new GridResource("Resource_" + i,
                                                                  baudRate,
                                                                  time*(i+1)+1,
                                                                  config,
                                                                  0.0, 0.0, 0.0,
                                                                  Weekends,
                                                                  Holidays);
      }
            // Created once, before any user entity.
            new Broker("global broker", baudRate);
      //Read lines from the input file
    	    FileReader fileReader2 = new FileReader("input.txt");
            BufferedReader bufferedReader2 = new BufferedReader(fileReader2);
            String strFile2= "";
            // count numbers the experiments and the user names from 1, in line order.
            int count=0;
            while((strFile2 = bufferedReader2.readLine()) != null)
            {

                    StringTokenizer tokenizer = new StringTokenizer(strFile2, " " );
                    count+=1;
                    GridletList gridlets = new GridletList();
                    while (tokenizer.hasMoreTokens())
                    {
                        String x = tokenizer.nextToken();
                        if(x.compareTo("n")==0)
                        {
                            String s = tokenizer.nextToken();
                            int noOfGridlets = Integer.parseInt(s);
                            // The token after the count is read and discarded, and the next
                            // noOfGridlets tokens are lengths. A line with fewer tokens throws
                            // NoSuchElementException, which is not caught here.
                            String s2 = tokenizer.nextToken();

                            for(int j = 0;j<noOfGridlets;j++)
                            {
                                s2 = tokenizer.nextToken();
                                Numb n = new Numb();
                                n.number = Double.parseDouble(s2);
                                v.addElement(n);
                            }
                        }
                        else if(x.compareTo("b") == 0)
                        {
                            String s = tokenizer.nextToken();
                            budget = Double.parseDouble(s);
                        }
                        else if(x.compareTo("d") == 0)
                        {
                            String s = tokenizer.nextToken();
                            deadline = Double.parseDouble(s);
                        }
                        else if(x.compareTo("t") == 0)
                        {
                            String s = tokenizer.nextToken();
                            dependency_factor = Double.parseDouble(s);
                        }
                    }

                  // Gridlet IDs restart at 0 in every experiment. v is cleared after each line, so
                  // lengths never carry over to the next experiment.
                  for(int j = 0; j<v.size(); j++)
                    {
                        gridlets.add(new Gridlet(j, ((Numb)v.elementAt(j)).number, 0, 0, deadline));
                    }

                    // budget goes into the B_factor slot and deadline into the D_factor slot, with
                    // the flag set to true. SetDeadline and SetBudget are not called here.
                    Experiment experiment = new Experiment(count, gridlets, OptimizationStrategy, true, budget, deadline);

                    for (int j=0; j< experiment.GetGridletList().size(); j++){

                        System.out.println(((Gridlet)gridlets.get(j)).GetGridletLength());

                    }

                    UserEntity User = new UserEntity("User_"+count, experiment, baudRate, interarrivalMean, time*997+1, dependency_factor,trace_flag);

                    v.clear();
            }
        bufferedReader2.close();
    }

catch (FileNotFoundException e)
	        {
	            e.printStackTrace();
	            return;
	        }
	        catch (IOException e) {
				e.printStackTrace();
				return;
			}

        //Now, it's time to start the simulation
        GridSim.Start();
    }


    /** Creates the application for AMS2000 Grid
     * @param deadline the absolute deadline of applications
     * @return Gridlets (applications) to be processed
     */
    public static GridletList AMS2000_Application(double deadline)
    {
        GridletList gridlets = new GridletList();

        int m;

            // Ten gridlets, IDs 0 to 9, each 10 MI long, all with the same deadline argument.
            for(m=0; m<10; m++)
            {
                gridlets.add(new Gridlet(m, 10, m+1, m+2, deadline));
            }

        return gridlets;
    }


}
