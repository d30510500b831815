/*
 * Maps one row of the downinfo table through xUtils annotations. downloadid is the primary key,
 * and filepaht and filename are plain columns.
 */
package com.valterel.Bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * These table and column names are the stored schema, so renaming one stops existing rows from
 * mapping under the new name.
 */
@Table(name = "downinfo")
public class DownloadInfoBean {
	@Id
	@Column(column = "downloadid")
	private String downloadid;
	@Column(column = "filepaht")
	private String filepaht;
	@Column(column = "filename")
	private String filename;
	
	public String getDownloadid() {
		return downloadid;
	}
	public String getFilename() {
		return filename;
	}
	public String getFilepaht() {
		return filepaht;
	}
	public void setDownloadid(String downloadid) {
		this.downloadid = downloadid;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setFilepaht(String filepaht) {
		this.filepaht = filepaht;
	}

}
