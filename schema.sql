CREATE TABLE IF NOT EXISTS bd_log (
	ip_address VARCHAR(45) NOT NULL,
	timestamp BIGINT NOT NULL,
	sent_total BIGINT NOT NULL,
	sent_icmp BIGINT NOT NULL,
	sent_udp BIGINT NOT NULL,
	sent_tcp BIGINT NOT NULL,
	sent_ftp BIGINT NOT NULL,
	sent_http BIGINT NOT NULL,
	sent_p2p BIGINT NOT NULL,
	rec_total BIGINT NOT NULL,
	rec_icmp BIGINT NOT NULL,
	rec_udp BIGINT NOT NULL,
	rec_tcp BIGINT NOT NULL,
	rec_ftp BIGINT NOT NULL,
	rec_http BIGINT NOT NULL,
	rec_p2p BIGINT NOT NULL
);
