/*
 * Checks that BdLogReader turns the .cdf lines of a log folder into a linked list of Record
 * objects, drops records below given traffic totals, and deletes the log files it has read. Before
 * each test, a fresh temporary folder gets one two-line log and a bandwidthd.conf file. The tests
 * call read, check the list through getHead and getNumRecords, and call clearHead between reads.
 */
package logReader;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class BdLogReaderTest {
	@TempDir
	Path logDir;
	
	@BeforeEach
	public void writeLogs() throws Exception {
		//Two records: the first sends little and receives much, the second the other way round
		Files.writeString(logDir.resolve("log.1.0.cdf"),
				"192.168.1.5,1765400000,100,1,2,3,4,5,6,200,7,8,9,10,11,12\n"
				+ "192.168.1.6,1765400200,5000000000,13,14,15,16,17,18,50,19,20,21,22,23,24\n");
		// This is not a log file, and the deleteLogs test expects it to survive.
		Files.writeString(logDir.resolve("bandwidthd.conf"), "output_cdf true\n");
	}
	
	@Test
	public void readsEveryFieldOfEachLineFromAFolderWithoutTrailingSlash(){
		BdLogReader rd = new BdLogReader(logDir.toString());
		// read(0, 0) sets no minimum, so both lines become records, and the test expects true when
		// records were found.
		assertTrue(rd.read(0, 0));
		assertEquals(2, rd.getNumRecords());
		//The list is built head first, so the last line read is the head
		Record r = rd.getHead();
		assertEquals("192.168.1.6", r.getIpAddress());
		// The value 5000000000 is above the int range, so this also checks that the counters are
		// parsed as long.
		assertArrayEquals(new long[]{1765400200L, 5000000000L, 13, 14, 15, 16, 17, 18, 50, 19, 20, 21, 22, 23, 24},
				new long[]{r.getTimestamp(), r.getSent_total(), r.getSent_icmp(), r.getSent_udp(), r.getSent_tcp(),
						r.getSent_ftp(), r.getSent_http(), r.getSent_p2p(), r.getRec_total(), r.getRec_icmp(),
						r.getRec_udp(), r.getRec_tcp(), r.getRec_ftp(), r.getRec_http(), r.getRec_p2p()});
		assertEquals("192.168.1.5", r.getNext().getIpAddress());
		assertNull(r.getNext().getNext());
	}
	
	@Test
	public void filtersDropRecordsBelowTheReceivedAndSentTotals(){
		BdLogReader rd = new BdLogReader(logDir.toString());
		rd.read(150, 0);
		assertEquals(1, rd.getNumRecords());
		assertEquals("192.168.1.5", rd.getHead().getIpAddress());
		rd.clearHead();
		rd.read(0, 150);
		assertEquals(1, rd.getNumRecords());
		assertEquals("192.168.1.6", rd.getHead().getIpAddress());
	}
	
	@Test
	public void deleteLogsRemovesOnlyTheCdfFilesThatWereRead() throws Exception {
		BdLogReader rd = new BdLogReader(logDir.toString());
		rd.read(0, 0);
		//bandwidthd appends its next line while the records are being written
		Files.writeString(logDir.resolve("log.1.0.cdf"), "10.0.0.9,1765400400,1,1,1,1,1,1,1,1,1,1,1,1,1,1\n",
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		rd.deleteLogs();
		// Two entries must remain: bandwidthd.conf and one holding the line appended after the
		// read, which the next read then returns as 10.0.0.9.
		assertEquals(2, logDir.toFile().list().length);
		assertTrue(logDir.resolve("bandwidthd.conf").toFile().exists());
		rd.clearHead();
		assertTrue(rd.read(0, 0));
		assertEquals(1, rd.getNumRecords());
		assertEquals("10.0.0.9", rd.getHead().getIpAddress());
		rd.deleteLogs();
		rd.clearHead();
		//With no log file left, read finds nothing
		assertFalse(rd.read(0, 0));
		assertNull(rd.getHead());
	}
}
