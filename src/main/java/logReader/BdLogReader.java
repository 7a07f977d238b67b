package logReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

//This class will do the actual work of reading bandwidthd log files and building a
//linked list of the records found in them
//THIS CLASS DOES NOT DIRECTLY READ OR WRITE TO OR FROM A DATABASE
public class BdLogReader {
	/**
	 * Records are pushed on the front, so the list runs from the last line read back to the first.
	 */
	private Record head = null;
	private int numRecords;
	/**
	 * Only records whose received and sent totals reach these minimums are kept; read(0, 0) keeps
	 * every record with non-negative totals.
	 */
	private int recvFilter;
	private int sentFilter;	
	
	private boolean foundLogs;
	private String logFileDir;
	private File[] folderContents;
		
	public BdLogReader(String logDir){
		logFileDir=logDir; 
	}
	
	private void readLog(String logFileDir, String logFileName){
		//open the log file, read the data and add each record to the linked list
		try {
			File f = new File(logFileDir, logFileName);			
			Scanner sc = new Scanner(f);
			
			//Check to see that there is data in the file
			if(sc.hasNext()){
				//If there is still data in the file, keep reading
				while(sc.hasNext()){
					//add the current line to a temporary buffer
					String dataIn=sc.nextLine();
					//use that temporary buffer to create a new record object
					Record current = new Record(dataIn);
					//Check to see if the data meets the filter requirements
					if((current.getRec_total() >= recvFilter) && (current.getSent_total() >= sentFilter)){
						//Add the new record to the linked list of records
						current.setNext(head);
						head=current;
						numRecords++;
					}
					
				}
				
			}else{
				//There was no data on the file
				System.out.println("No data found in the file \""+logFileDir+logFileName+"\"");
			}
			sc.close();
		} catch (FileNotFoundException e) {
			System.out.println("File not found! "+logFileDir+logFileName);
			e.printStackTrace();
		}
	}
	public boolean deleteLogs(){
		foundLogs=false;
		//This is a pattern I reused from the read method since I know that I have other
		//files in the folder that I need to ignore, thus I need to make sure
		//that I am accessing the correct cdf files
		
		//Find out what files are in the folder from which I wish to delete 
		File folder = new File(logFileDir);
		folderContents = folder.listFiles();
		
		String fileName="";
		//Loop through each file in the folder
		for(int i=0; i < folderContents.length; i++){
			//pull the file name from the file object
			fileName = folderContents[i].getName();
			//Check if the extension is ".cdf"
			int startIndex = fileName.length()-4;
			int endIndex = fileName.length();
			// startIndex > 0 needs at least five characters, so a file named just ".cdf" is
			// skipped.
			if(startIndex >0){				
				//The file name is long enough for an extension to be there
				//Only the logs that read moved aside are removed, new ones wait for the next read
				if(fileName.startsWith("read_") && fileName.subSequence(startIndex, endIndex).equals(".cdf")){
					//we have found a log file to delete, let's do so now
					if(!folderContents[i].delete()){
						System.out.println("Error deleting "+fileName+" does this user account have permission?");
						// Stops at the first file that cannot be removed; later files in the
						// listing stay for the next pass.
						return false;
					}else{
						System.out.println("log file deleted");
					}
					foundLogs=true;
				}
			}
		}
		
		return false;
	}
	public boolean read(int rcFilter, int stFilter){
		foundLogs=false;
		recvFilter = rcFilter;
		sentFilter = stFilter;
		//Find out what files are in the bd log folder
		File folder = new File(logFileDir);
		// logFileDir must name a readable directory; listFiles returns null otherwise.
		folderContents = folder.listFiles();
		
		String fileName="";
		//Loop through each file in the folder
		for(int i=0; i < folderContents.length; i++){
			//pull the file name from the file object
			fileName = folderContents[i].getName();
			//Check if the extension is ".cdf"
			int startIndex = fileName.length()-4;
			int endIndex = fileName.length();
			if(startIndex >0){				
				//The file name is long enough for an extension to be there
				if(fileName.subSequence(startIndex, endIndex).equals(".cdf")){
					//Move a new log aside first, so that lines bandwidthd writes from now on go to a new file
					File taken = new File(logFileDir, "read_"+System.currentTimeMillis()+"_"+fileName);
					// A name already starting with "read_" is read where it is, not renamed again.
					// If renaming fails, the original file is read in place. Example: "a.cdf"
					// becomes "read_<millis>_a.cdf".
					if(!fileName.startsWith("read_") && folderContents[i].renameTo(taken))
						fileName = taken.getName();
					//we have found a log file, let's read it now
					readLog(logFileDir,fileName);
					foundLogs=true;
					System.out.println("BdLogReader: log file found and read");
				}
			}
		}
		if(foundLogs)
			//If the program found and read at least one file, return true
			return true;
		else
			//If the program could not find any files that it could read, return false
			return false;
	}
	//returns the "head" of the linked list of records
	public Record getHead(){
		return head;
	}
	/**
	 * read() never resets the list or count, so call this after each write or the next read stacks
	 * new records onto old ones.
	 */
	public void clearHead(){
		numRecords=0;
		head=null;
	}
	public int getNumRecords(){
		return numRecords;
	}
}
