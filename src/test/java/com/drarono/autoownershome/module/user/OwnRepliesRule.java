package com.drarono.autoownershome.module.user;

import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.netwrok.HttpUtil;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.StubServer;

/**
 * The server stand-in on a folder of its own (the program's requests on a StubServerRule.RequestPool), for
 * the replies a branch or error path needs:
 * {@code put("api.autoclub.example/api/7001.post", "{...}")} before the screen asks.
 */
public class OwnRepliesRule extends ExternalResource {

	private File folder;
	private StubServer server;

	@Override
	protected void before() throws IOException {
		folder = Files.createTempDirectory("replies").toFile();
		server = StubServer.start(folder);
		HttpUtil.getInstance().setThreadPool(new StubServerRule.RequestPool(10));
	}

	@Override
	protected void after() {
		if (server != null) {
			server.stop();
		}
	}

	public OwnRepliesRule put(String file, String body) {
		File f = new File(folder, file);
		f.getParentFile().mkdirs();
		try {
			Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return this;
	}

	/** Answers file as stubs/replies does (the login's reply, for MeTab.logIn). */
	public OwnRepliesRule keep(String file) {
		try {
			return put(file, new String(Files.readAllBytes(new File(StubServerRule.REPLIES, file).toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	public StubServer server() {
		return server;
	}

	/** The last request to path (as the server saw it, with its leading slash). */
	public StubServer.Request last(String path) {
		StubServer.Request found = null;
		for (StubServer.Request r : server.requests()) {
			if (r.path.equals(path)) {
				found = r;
			}
		}
		return found;
	}
}
