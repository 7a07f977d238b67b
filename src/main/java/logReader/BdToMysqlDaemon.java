package logReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class BdToMysqlDaemon extends Thread implements Runnable {
	
	//Initialize the default value for the mysql database location
	private  String DB_URL= "localhost";
	//Initialize the default value for the mysql database username
	private  String USER= "dbuser";
	//Initialize the default value for the mysql database password
	private  String PASS= "PASSWORD_PLACEHOLDER";
	//Initialize the default value for the mysql database name
	private  String database = "bandwidthdb";
	//Initialize the default value for the mysql database table 
	private  String table = "bd_log";
	//Directory holding the bandwidthd log files
	private String logFileDir;
	private File config;

	public BdToMysqlDaemon(String bdDir, String confDir) {
		logFileDir = bdDir;
		config = new File(confDir,"logReader.conf");
		loadConfig(config);
	}
	public BdToMysqlDaemon(String bdDir) {
		logFileDir = bdDir;
		config = new File(logFileDir,"logReader.conf");
		loadConfig(config);
	}
	public BdToMysqlDaemon() {
		logFileDir = "/usr/local/bandwidthd/";
		// Resolved against the working directory.
		config = new File("logReader.conf");
		loadConfig(config);
	}
	
	private void loadConfig(File config) {
		//The config file alternates comment lines and value lines
		try {
			Scanner sc = new Scanner(config);
			String data;
			
			// The file needs at least fifteen lines: a comment line before each of the five
			// values, then five more lines, of which only the fifteenth is used, for the printout.
			// A shorter file makes nextLine throw NoSuchElementException, which is not caught
			// here.
			data = sc.nextLine(); // This is just a comment line, lets skip it
			data = sc.nextLine(); // This next line is what I want
			DB_URL = data;
			data = sc.nextLine();
			data = sc.nextLine();
			USER = data;
			data = sc.nextLine();
			data = sc.nextLine();
			PASS = data;
			data = sc.nextLine();
			data = sc.nextLine();
			database = data;
			data = sc.nextLine();
			data = sc.nextLine();
			table = data;
			data = sc.nextLine();
			data = sc.nextLine();
			data = sc.nextLine();
			data = sc.nextLine();
			data = sc.nextLine();
			System.out.println("Last Line is \""+data+"\"");

			sc.close();
		} catch (FileNotFoundException e1) {
			// A missing file leaves the default connection values in place.
			System.out.println("File not found");
			e1.printStackTrace();
		}
		
	}
	public void run(){
		//Spawn an object to read in the bandwidthd log files
		boolean foundLogs = false;
		BdLogReader rd = new BdLogReader(logFileDir);
		//Spawn an object to write the bandwidthd log files to a mySQL database
		
		BdMysqlWriter wrt = new BdMysqlWriter(DB_URL, USER, PASS, database, table);
		System.out.println("Java ran");
		//Read, write and sleep until the process is stopped
		while(true){
			foundLogs = rd.read(0, 0);
			// If log records were read, write them to the database and reset
			if(foundLogs){
				wrt.writeToDB(rd.getHead());
				//Only remove the logs once every record read is in the table
				if(wrt.getNumWrites() == rd.getNumRecords())
					rd.deleteLogs();
				foundLogs=false;
				wrt.clearWrites();
				// Both are reset even when the logs were kept, so a later pass re-reads the
				// "read_" files from scratch.
				rd.clearHead();
			}
			
			try {
				// Waits 20 seconds between passes; an interrupt is only logged and the loop goes
				// on.
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				System.out.println("Bandwidthd auto-logger was rudly interupted while sleeping");
				e.printStackTrace();
			}
		}
	}
	public static void main(String[] args) throws InterruptedException {
		BdToMysqlDaemon bd_Daemon;
		if(args.length == 0){
			bd_Daemon = new BdToMysqlDaemon();

		}else if(args.length == 1){
			bd_Daemon = new BdToMysqlDaemon(args[0]);
			
		}else if(args.length == 2){
			bd_Daemon = new BdToMysqlDaemon(args[0],args[1]);
			
		}else{
			System.out.println("Invalid number of arguments\n0 arguments = bdLogs are in /usr/local/bandwidthd/ readLogs.jar and logReader.conf is in 'this' directory\n1 argument = bdLogs and logReader.conf are in the argument directory\n2 argument = bdLogs in argument_1 directory, logReader.conf is in argument_2 directory");
			return;
		}
		// A daemon thread alone does not keep the JVM alive; the join below is what keeps the
		// process running.
		bd_Daemon.setDaemon(true);
		bd_Daemon.start();
		//Keep the program running while the daemon thread works
		bd_Daemon.join();

	}

}
