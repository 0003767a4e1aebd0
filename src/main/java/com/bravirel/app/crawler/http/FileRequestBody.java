/*
 * OkHttp request body whose bytes come from a file on disk, with the content type taken from the
 * constructor. The file is opened afresh on each writeTo call and copied into the sink in chunks.
 */
package com.bravirel.app.crawler.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** 
 * A request body that streams its content from a file.
 */
public class FileRequestBody extends RequestBody {

	private final long fileLength;
	private final File file;
	private final MediaType mediaType;

	public FileRequestBody(File file, MediaType mediaType) {
		this.file = file;
		this.fileLength = file.length();
		this.mediaType = mediaType;
	}

	@Override
	public long contentLength() {
		// Reads the length from disk at call time, so it reflects the file as it is when OkHttp
		// asks, not when the body was built.
		return file.length();
	}

	@Override
	public MediaType contentType() {
		return mediaType;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		Source source = null;
		try {
			source = Okio.source(file);
			long totalCount = 0;
			// Moves up to 2048 bytes per pass straight into the sink's buffer and flushes each
			// chunk, so a large file is never held in memory whole; -1 marks end of file.
			for (long readCount; (readCount = source.read(sink.buffer(), 2048)) != -1;) {
				totalCount += readCount;
				sink.flush();
			}
		} finally {
			// Runs even if reading fails, so the file handle is released before the exception
			// leaves.
			Util.closeQuietly(source);
		}
	}
}
