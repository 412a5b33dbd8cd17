package stubs.hosts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.command.CommandFactoryFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.message.MessageResourceFactory;
import org.apache.ftpserver.usermanager.AnonymousAuthentication;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Launcher of the stand-in hosts on this machine (stubs/hosts points the code's host names here):
 * an FTP server (Apache FtpServer) standing in for the version server, the file, image and
 * publishing FTP servers, and an SMTP server (GreenMail) standing in for the mail server.
 *
 * FTP: users and passwords from stubs/ftp/users.properties (user=password[,password...]; the
 * code sends several placeholder passwords for "quest"); "anonymous" may log on with any password,
 * read only. All users share one file tree, the data dir's ftp/ folder, where the code finds the
 * absolute paths it cd's to: stubs/ftp/root is copied over it at each start and the folders in
 * stubs/ftp/folders.txt are created. Replies the code looks for (a failed login's "Login incorrect")
 * are worded as the real server words them, in stubs/ftp/FtpStatus.gen.
 *
 * SMTP: accepts any mail; each received message is also written to the data dir's mail/ folder as
 * <recipient>-<uid>.eml.
 *
 * HTTP: the help web server, serving stubs/www (the folder beside the stubs/ftp dir).
 *
 * Usage: HostServers <data dir> <stubs/ftp dir> [ftp port, 21] [smtp port, 25] [http port, 80]
 */
public class HostServers {

	public static void main(String[] args) throws Exception {
		File data = new File(args[0]);
		File ftpConfig = new File(args[1]);
		int ftpPort = args.length > 2 ? Integer.parseInt(args[2]) : 21;
		int smtpPort = args.length > 3 ? Integer.parseInt(args[3]) : 25;
		try {
			startFtp(ftpPort, ftpConfig, new File(data, "ftp"));
			startSmtp(smtpPort, new File(data, "mail"));
			startHttp(args.length > 4 ? Integer.parseInt(args[4]) : 80, new File(ftpConfig.getParentFile(), "www"));
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		System.out.println("HostServers: FTP on port " + ftpPort + ", SMTP on port " + smtpPort + ", HTTP on port " + (args.length > 4 ? args[4] : "80") + ", data in " + data);
	}

	/** Starts the FTP server on 127.0.0.1:port serving root, set up from the config dir (stubs/ftp). */
	public static FtpServer startFtp(int port, File config, File root) throws Exception {
		root.mkdirs();
		Path seed = new File(config, "root").toPath();
		if (Files.isDirectory(seed)) {
			try (Stream<Path> paths = Files.walk(seed)) {
				for (Path p : (Iterable<Path>) paths::iterator) {
					Path target = root.toPath().resolve(seed.relativize(p).toString());
					if (Files.isDirectory(p)) {
						Files.createDirectories(target);
					} else {
						Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
		File folders = new File(config, "folders.txt");
		if (folders.exists()) {
			for (String line : Files.readAllLines(folders.toPath())) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					new File(root, line).mkdirs();
				}
			}
		}
		Properties users = new Properties();
		try (InputStream in = new FileInputStream(new File(config, "users.properties"))) {
			users.load(in);
		}

		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		serverFactory.addListener("default", listener.createListener());
		serverFactory.setUserManager(new Users(users, root.getAbsolutePath()));
		// SITE UMASK (sent by the batch publishing before its puts) is accepted; files keep their modes
		CommandFactoryFactory commands = new CommandFactoryFactory();
		commands.addCommand("SITE_UMASK", (session, context, request) -> {
			session.resetState();
			session.write(new DefaultFtpReply(200, "UMASK accepted"));
		});
		serverFactory.setCommandFactory(commands.createCommandFactory());
		// the replies the code reads, as the real server words them (stubs/ftp/FtpStatus.gen)
		MessageResourceFactory messages = new MessageResourceFactory();
		messages.setCustomMessageDirectory(config);
		serverFactory.setMessageResource(messages.createMessageResource());
		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}

	/** Starts the SMTP server on 127.0.0.1:port; received mail is written to mailDir unless null. */
	public static GreenMail startSmtp(int port, File mailDir) {
		final GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		if (mailDir != null) {
			mailDir.mkdirs();
			Thread writer = new Thread(() -> {
				while (greenMail.isRunning()) {
					try {
						for (GreenMailUser user : greenMail.getUserManager().listUser()) {
							MailFolder inbox = greenMail.getManagers().getImapHostManager().getInbox(user);
							for (StoredMessage message : inbox.getMessages()) {
								File file = new File(mailDir, user.getEmail() + "-" + message.getUid() + ".eml");
								if (!file.exists()) {
									File tmp = new File(mailDir, file.getName() + ".tmp");
									try (OutputStream out = new FileOutputStream(tmp)) {
										message.getMimeMessage().writeTo(out);
									}
									tmp.renameTo(file);
								}
							}
						}
						Thread.sleep(200);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, "mail-writer");
			writer.setDaemon(true);
			writer.start();
		}
		return greenMail;
	}

	/** The FTP users: fixed names, one or more accepted passwords, one shared home. */
	/**
	 * Web server standing in for the help web server (TIGRIS.CONSTANTS IT_HELP_URL,
	 * http://docs.example/qit_online_help/docs): serves the files under www (stubs/www) on
	 * 127.0.0.1:port by their path, GET only, 404 for anything else.
	 */
	public static com.sun.net.httpserver.HttpServer startHttp(int port, File www) throws IOException {
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress("127.0.0.1", port), 0);
		Path root = www.getCanonicalFile().toPath();
		server.createContext("/", exchange -> {
			Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
			boolean found = file.startsWith(root) && Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file)
					: "<html><head><title>404 Not Found</title></head><body>404 Not Found</body></html>".getBytes("UTF-8");
			String name = file.getFileName() == null ? "" : file.getFileName().toString();
			exchange.getResponseHeaders().set("Content-Type", name.endsWith(".html") || !found ? "text/html" : "application/octet-stream");
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	static class Users implements UserManager {

		private final Map<String, List<String>> passwords = new HashMap<>();
		private final String home;

		Users(Properties users, String home) {
			this.home = home;
			for (String name : users.stringPropertyNames()) {
				passwords.put(name, Arrays.asList(users.getProperty(name).split(",")));
			}
		}

		public User getUserByName(String name) {
			if (!passwords.containsKey(name)) {
				return null;
			}
			BaseUser user = new BaseUser();
			user.setName(name);
			user.setHomeDirectory(home);
			user.setEnabled(true);
			List<Authority> authorities = new ArrayList<>();
			authorities.add(new ConcurrentLoginPermission(0, 0));
			if (!"anonymous".equals(name)) {
				authorities.add(new WritePermission());
			}
			user.setAuthorities(authorities);
			return user;
		}

		public User authenticate(Authentication auth) throws AuthenticationFailedException {
			if (auth instanceof AnonymousAuthentication && passwords.containsKey("anonymous")) {
				return getUserByName("anonymous");
			}
			if (auth instanceof UsernamePasswordAuthentication) {
				UsernamePasswordAuthentication up = (UsernamePasswordAuthentication) auth;
				List<String> accepted = passwords.get(up.getUsername());
				if (accepted != null && ("anonymous".equals(up.getUsername()) || accepted.contains(up.getPassword()))) {
					return getUserByName(up.getUsername());
				}
			}
			throw new AuthenticationFailedException("Authentication failed");
		}

		public String[] getAllUserNames() {
			return passwords.keySet().toArray(new String[0]);
		}

		public boolean doesExist(String name) {
			return passwords.containsKey(name);
		}

		public void delete(String name) {
			throw new UnsupportedOperationException();
		}

		public void save(User user) {
			throw new UnsupportedOperationException();
		}

		public String getAdminName() {
			return "admin";
		}

		public boolean isAdmin(String name) {
			return false;
		}
	}
}
