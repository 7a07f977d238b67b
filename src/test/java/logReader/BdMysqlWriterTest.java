/*
 * Checks BdMysqlWriter against a live database: each Record of a linked list must become one row
 * of bd_log, and a missing table must leave the write count at zero without throwing. emptyTable
 * prepares the table and returns a second connection, which the tests use to count server
 * connections and to read the rows back.
 */
package logReader;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

//Runs against the MariaDB server of this machine: localhost, user root, empty password, database test
public class BdMysqlWriterTest {
	/**
	 * The sent total 5000000000 is above the int range, so the row check also covers that the
	 * column holds large values.
	 */
	static final String LINE = "192.168.1.5,1765400000,5000000000,1,2,3,4,5,6,200,7,8,9,10,11,12";
	
	//Makes the bd_log table from schema.sql if needed and empties it
	static Connection emptyTable() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:mysql://localhost/test", "root", "");
		Statement st = conn.createStatement();
		st.execute(Files.readString(Path.of("schema.sql")));
		st.execute("DELETE FROM bd_log");
		return conn;
	}
	
	static int connections(Connection conn) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery("SHOW STATUS LIKE 'Threads_connected'");
		rs.next();
		// Column 2 of the SHOW STATUS row holds the value, and the count includes this connection
		// too.
		return rs.getInt(2);
	}
	
	@Test
	public void writesEachRecordAsARowInColumnOrder() throws Exception {
		try(Connection conn = emptyTable()){
			Record head = new Record(LINE);
			head.setNext(new Record("10.0.0.2,1765400200,1,1,1,1,1,1,1,1,1,1,1,1,1,1"));
			BdMysqlWriter wrt = new BdMysqlWriter("localhost", "root", "", "test", "bd_log");
			// The count is taken before writing, so the later equality shows the writer left no
			// extra connection open.
			int open = connections(conn);
			wrt.writeToDB(head);
			assertEquals(2, wrt.getNumWrites());
			//The writer closes its connection once the list is written
			assertEquals(open, connections(conn));
			
			ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM bd_log WHERE ip_address='192.168.1.5'");
			assertTrue(rs.next());
			String[] field = LINE.split(",");
			// This compares text: field i of the line must equal column i+1, so the table's first
			// 16 columns must follow the line's order.
			for(int i=0; i < field.length; i++)
				assertEquals(field[i], rs.getString(i+1));
			// A second row for the same address would mean the record was written twice.
			assertFalse(rs.next());
		}
	}
	
	@Test
	public void aBadTableWritesNothingAndDoesNotThrow(){
		BdMysqlWriter wrt = new BdMysqlWriter("localhost", "root", "", "test", "no_such_table");
		wrt.writeToDB(new Record(LINE));
		assertEquals(0, wrt.getNumWrites());
	}
}
