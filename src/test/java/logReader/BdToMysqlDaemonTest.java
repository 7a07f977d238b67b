/*
 * Checks BdToMysqlDaemon end to end and its messages for bad input. The first test writes a
 * two-line log and a logReader.conf in which each value follows a # line, starts the daemon, and
 * polls the database until both rows arrive and the log folder is empty. The other two tests
 * capture System.out to check what is printed for a wrong argument count and for a missing config
 * file.
 */
package logReader;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class BdToMysqlDaemonTest {
	@TempDir
	Path logDir;
	@TempDir
	Path confDir;
	
	@Test
	public void copiesTheLogsIntoTheTableThenRemovesThem() throws Exception {
		try(Connection conn = BdMysqlWriterTest.emptyTable()){
			Path log = logDir.resolve("log.1.0.cdf");
			Files.writeString(log, BdMysqlWriterTest.LINE + "\n10.0.0.2,1765400200,1,1,1,1,1,1,1,1,1,1,1,1,1,1\n");
			Files.writeString(confDir.resolve("logReader.conf"),
					"#host\nlocalhost\n#user\nroot\n#password\n\n#database\ntest\n#table\nbd_log\n#\n#\n#\n#\n#\n");
			BdToMysqlDaemon daemon = new BdToMysqlDaemon(logDir.toString(), confDir.toString());
			// As a daemon thread, it does not keep the JVM alive after the test ends.
			daemon.setDaemon(true);
			daemon.start();
			
			int rows = 0;
			// Polls up to 100 times at 100 ms, about 10 s in all, and stops early once 2 rows are
			// in and the folder is empty.
			for(int i=0; i < 100 && (rows < 2 || logDir.toFile().list().length > 0); i++){
				Thread.sleep(100);
				ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM bd_log");
				rs.next();
				rows = rs.getInt(1);
			}
			assertEquals(2, rows);
			assertEquals(0, logDir.toFile().list().length);
		}
	}
	
	//Runs main or the constructor and returns what it printed
	private String printed(Runnable job){
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try{
			job.run();
		}finally{
			// Restoring in finally keeps a failing job from leaving System.out redirected for
			// later tests.
			System.setOut(out);
		}
		return buf.toString();
	}
	
	@Test
	public void threeArgumentsGiveTheUsageMessage(){
		String out = printed(() -> {
			try{
				BdToMysqlDaemon.main(new String[]{"a", "b", "c"});
			}catch(InterruptedException e){
				fail(e);
			}
		});
		assertTrue(out.startsWith("Invalid number of arguments"));
		assertTrue(out.contains("readLogs.jar"));
	}
	
	@Test
	public void aMissingConfigFileIsReported(){
		// confDir is empty here, so logReader.conf cannot be found.
		String out = printed(() -> new BdToMysqlDaemon(logDir.toString(), confDir.toString()));
		assertTrue(out.contains("File not found"));
	}
}
