/*
 * Inserts each record of a linked list, starting at the given head, as one row in a MySQL table,
 * using the connection settings passed to the constructor. writeToDB opens one connection and one
 * prepared statement per call, and walks the list through getNext. It counts each successful
 * insert in numWrites. The count keeps growing across calls until clearWrites resets it, so a
 * caller can compare it with the number of records read.
 */
package logReader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

//Writes a linked list of bandwidthd records to a MySQL table
public class BdMysqlWriter {
	private  String DB_URL= "localhost";
	private  String USER= "dbuser";
	private  String PASS= "PASSWORD_PLACEHOLDER";
	private  String database = "bandwidthdb";
	private  String table = "bd_log";
	private  int numWrites=0;
	
	public BdMysqlWriter(String db_url, String userName, String password, String dbName, String dbTable){
		DB_URL=db_url;
		USER=userName;
		PASS=password;
		database=dbName;
		table=dbTable;
	}	
	public void writeToDB(Record head){
		Connection conn = null;
		PreparedStatement st = null;
		try{
		    //connect to the database that needs to be used
		    String prefix = "jdbc:mysql://";
		    String driver = "com.mysql.jdbc.Driver";
		    Class.forName(driver).newInstance();
		    conn = DriverManager.getConnection(prefix + DB_URL + "/" +database ,USER,PASS);
		    // The sixteen placeholders are bound by position, so the table's columns must be in
		    // the order set below: address, timestamp, then seven sent and seven received totals.
		    st = conn.prepareStatement("INSERT INTO " +table+" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		    
		    Record current = head;
		    
		    while(current != null){
		    	st.setObject(1, current.getIpAddress());
		    	st.setObject(2, current.getTimestamp());
		    	st.setObject(3, current.getSent_total());
		    	st.setObject(4, current.getSent_icmp());
		    	st.setObject(5, current.getSent_udp());
		    	st.setObject(6, current.getSent_tcp());
		    	st.setObject(7, current.getSent_ftp());
		    	st.setObject(8, current.getSent_http());
		    	st.setObject(9, current.getSent_p2p());
		    	st.setObject(10, current.getRec_total());
		    	st.setObject(11, current.getRec_icmp());
		    	st.setObject(12, current.getRec_udp());
		    	st.setObject(13, current.getRec_tcp());
		    	st.setObject(14, current.getRec_ftp());
		    	st.setObject(15, current.getRec_http());
		    	st.setObject(16, current.getRec_p2p());
		    	st.executeUpdate();
		    	// Counted only after executeUpdate returns; an exception ends the loop, so a
		    	// partial write leaves the count below the record count.
		    	numWrites++;
		    	
		    	current = current.getNext();
		    }

		}catch(SQLException e){
			System.out.println("The SQL in your program is bad, and will be punished.");
			e.printStackTrace();
		} catch (InstantiationException e) {
			System.out.println("Unable to mount class driver");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			System.out.println("Username "+USER+" does not have permission to access this"); 
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			System.out.println("Class not found");
			e.printStackTrace();
		}finally{
			//Closing the connection also closes its statement
			try{
				if(conn != null)
					conn.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		
	}
	public int getNumWrites(){
		return numWrites;
	}
	/**
	 * Must be called between batches, because writeToDB adds to the count rather than resetting
	 * it.
	 */
	public void clearWrites(){
		numWrites=0;
	}
}
