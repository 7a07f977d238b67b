package logReader;

//One record of a bandwidthd CDF log file: one line per IP address and interval,
//16 comma separated fields, linked to the next record of the list
public class Record {
	/**
	 * Counters are long because a total can pass the int limit of 2147483647; the tests use
	 * 5000000000.
	 */
	private String ipAddress;
	private long timestamp;
	private long sent_total;
	private long sent_icmp;
	private long sent_udp;
	private long sent_tcp;
	private long sent_ftp;
	private long sent_http;
	private long sent_p2p;
	private long rec_total;
	private long rec_icmp;
	private long rec_udp;
	private long rec_tcp;
	private long rec_ftp;
	private long rec_http;
	private long rec_p2p;
	
	/**
	 * null marks the last record of the list.
	 */
	private Record next = null;
	
	/**
	 * Fewer than 16 fields throws ArrayIndexOutOfBoundsException, and a field that is not a whole
	 * number throws NumberFormatException. Extra fields are ignored. trim only strips the ends, so
	 * a space next to a comma still fails.
	 */
	public Record(String line){
		//The fields come in bandwidthd's order: IP, timestamp, the seven sent and the seven received counters
		String[] field = line.trim().split(",");
		ipAddress = field[0];
		timestamp = Long.parseLong(field[1]);
		sent_total = Long.parseLong(field[2]);
		sent_icmp = Long.parseLong(field[3]);
		sent_udp = Long.parseLong(field[4]);
		sent_tcp = Long.parseLong(field[5]);
		sent_ftp = Long.parseLong(field[6]);
		sent_http = Long.parseLong(field[7]);
		sent_p2p = Long.parseLong(field[8]);
		rec_total = Long.parseLong(field[9]);
		rec_icmp = Long.parseLong(field[10]);
		rec_udp = Long.parseLong(field[11]);
		rec_tcp = Long.parseLong(field[12]);
		rec_ftp = Long.parseLong(field[13]);
		rec_http = Long.parseLong(field[14]);
		rec_p2p = Long.parseLong(field[15]);
	}
	public String getIpAddress(){
		return ipAddress;
	}
	public long getTimestamp(){
		return timestamp;
	}
	public long getSent_total(){
		return sent_total;
	}
	public long getSent_icmp(){
		return sent_icmp;
	}
	public long getSent_udp(){
		return sent_udp;
	}
	public long getSent_tcp(){
		return sent_tcp;
	}
	public long getSent_ftp(){
		return sent_ftp;
	}
	public long getSent_http(){
		return sent_http;
	}
	public long getSent_p2p(){
		return sent_p2p;
	}
	public long getRec_total(){
		return rec_total;
	}
	public long getRec_icmp(){
		return rec_icmp;
	}
	public long getRec_udp(){
		return rec_udp;
	}
	public long getRec_tcp(){
		return rec_tcp;
	}
	public long getRec_ftp(){
		return rec_ftp;
	}
	public long getRec_http(){
		return rec_http;
	}
	public long getRec_p2p(){
		return rec_p2p;
	}
	//returns the next record of the linked list
	public Record getNext(){
		return next;
	}
	public void setNext(Record nextRecord){
		next = nextRecord;
	}
}
