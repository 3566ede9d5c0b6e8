// Stand-in for every outside host the app calls. One small server on 127.0.0.1 that the JVM's
// proxy settings send every request of java.net.HttpURLConnection to: plain http requests arrive
// in absolute form, https ones as CONNECT tunnels that it answers with TLS under a certificate
// made for the tunnel's host by its own CA, which the JVM trusts through javax.net.ssl.trustStore.
// What it answers comes from Answers, over the data set in stubs/server/data.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer
{
	private static final String PASS = "changeit";

	private final Answers answers;
	private final File keyDir;
	private final Map<String, SSLContext> contexts = new HashMap<String, SSLContext>();

	private StubServer(Answers answers, File keyDir)
	{
		this.answers = answers;
		this.keyDir = keyDir;
	}

	/**
	 * Starts the server once per JVM: the stub.port property tells a second call, also from a class
	 * loaded by another class loader, that it runs already. Data is read from stubs/server under
	 * the working directory.
	 */
	public static synchronized void start()
	{
		if (System.getProperty("stub.port") != null)
			return;
		try
		{
			File dir = new File("stubs/server");
			Answers answers = new Answers(new DataSet(new File(dir, "data")),
					Files.readAllBytes(new File(dir, "placeholder.png").toPath()),
					Files.readAllBytes(new File(dir, "banner.png").toPath()));
			File keyDir = Files.createTempDirectory("stubserver").toFile();
			final StubServer server = new StubServer(answers, keyDir);
			File trustStore = server.makeCa();
			final ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			Thread acceptor = new Thread("stubserver")
			{
				@Override
				public void run()
				{
					while (true)
					{
						try
						{
							final Socket socket = serverSocket.accept();
							Thread worker = new Thread("stubserver-connection")
							{
								@Override
								public void run()
								{
									server.serve(socket);
								}
							};
							worker.setDaemon(true);
							worker.start();
						}
						catch (IOException e)
						{
							return;
						}
					}
				}
			};
			acceptor.setDaemon(true);
			acceptor.start();

			String port = "" + serverSocket.getLocalPort();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", port);
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", port);
			System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", PASS);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			System.setProperty("stub.port", port);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	/**
	 * Answers the requests of one connection until the client closes it. A CONNECT turns the
	 * connection into a TLS tunnel whose requests are served the same way. Answers go by path: no
	 * two hosts the app calls share one.
	 */
	private void serve(Socket socket)
	{
		try
		{
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true)
			{
				String line = readLine(in);
				if (line == null || line.length() == 0)
					break;
				String[] request = line.split(" ");
				Map<String, String> headers = new HashMap<String, String>();
				String header;
				while ((header = readLine(in)) != null && header.length() > 0)
				{
					int colon = header.indexOf(':');
					if (colon > 0)
						headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
				}
				if (request[0].equals("CONNECT"))
				{
					String host = request[1].substring(0, request[1].lastIndexOf(':'));
					out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					out.flush();
					// the client sends its first TLS bytes only after this answer, so none is buffered in in
					SSLSocket tls = (SSLSocket) contextFor(host).getSocketFactory()
							.createSocket(socket, host, socket.getPort(), true);
					tls.setUseClientMode(false);
					serve(tls);
					return;
				}
				byte[] body = new byte[0];
				if (headers.containsKey("content-length"))
				{
					body = new byte[Integer.parseInt(headers.get("content-length"))];
					int read = 0;
					while (read < body.length)
					{
						int n = in.read(body, read, body.length - read);
						if (n < 0)
							break;
						read += n;
					}
				}
				// absolute form through the proxy, "http://host/path?query"; origin form in a tunnel
				String target = request[1];
				if (target.startsWith("http://"))
					target = target.indexOf('/', 7) < 0 ? "/" : target.substring(target.indexOf('/', 7));
				int query = target.indexOf('?');
				Map<String, String> params = new HashMap<String, String>();
				addParams(params, query < 0 ? null : target.substring(query + 1));
				addParams(params, new String(body, StandardCharsets.UTF_8));
				Answers.Answer answer = answers.answer(query < 0 ? target : target.substring(0, query), params);
				boolean close = "close".equalsIgnoreCase(headers.get("connection"));
				out.write(("HTTP/1.1 " + answer.code + (answer.code == 200 ? " OK" : " Not Found") + "\r\n"
						+ "Content-Type: " + answer.type + "\r\n"
						+ "Content-Length: " + answer.body.length + "\r\n"
						+ (close ? "Connection: close\r\n" : "") + "\r\n").getBytes(StandardCharsets.US_ASCII));
				out.write(answer.body);
				out.flush();
				if (close)
					break;
			}
		}
		catch (Exception e)
		{
			// the client went away, or its handshake failed: the connection ends either way
		}
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
	}

	private static String readLine(InputStream in) throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n')
		{
			if (b != '\r')
				line.write(b);
		}
		if (b == -1 && line.size() == 0)
			return null;
		return line.toString("UTF-8");
	}

	/**
	 * Adds the pairs of a query string or form body; a later key replaces an earlier one.
	 */
	private static void addParams(Map<String, String> params, String form) throws IOException
	{
		if (form == null || form.length() == 0)
			return;
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq < 0)
				params.put(URLDecoder.decode(pair, "UTF-8"), "");
			else
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/**
	 * Makes the CA key pair with the JDK's keytool and returns a trust store that holds its
	 * certificate.
	 */
	private File makeCa() throws Exception
	{
		keytool("-genkeypair", "-alias", "ca", "-keyalg", "EC", "-dname", "CN=Stub server CA", "-ext", "bc:c",
				"-startdate", "-1d", "-validity", "3650", "-keystore", new File(keyDir, "ca.p12").getPath());
		KeyStore ca = load(new File(keyDir, "ca.p12"));
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("stubca", ca.getCertificate("ca"));
		File trustStore = new File(keyDir, "trust.p12");
		try (FileOutputStream out = new FileOutputStream(trustStore))
		{
			trust.store(out, PASS.toCharArray());
		}
		return trustStore;
	}

	/**
	 * The TLS context for one host, with a certificate for that name signed by the CA; made on
	 * the first tunnel to the host.
	 */
	private synchronized SSLContext contextFor(String host) throws Exception
	{
		SSLContext context = contexts.get(host);
		if (context != null)
			return context;
		File store = new File(keyDir, host + ".p12");
		File csr = new File(keyDir, host + ".csr");
		File cer = new File(keyDir, host + ".cer");
		keytool("-genkeypair", "-alias", "host", "-keyalg", "EC", "-dname", "CN=" + host,
				"-keystore", store.getPath());
		keytool("-certreq", "-alias", "host", "-keystore", store.getPath(), "-file", csr.getPath());
		keytool("-gencert", "-alias", "ca", "-keystore", new File(keyDir, "ca.p12").getPath(), "-infile", csr.getPath(),
				"-outfile", cer.getPath(), "-ext", "SAN=dns:" + host, "-startdate", "-1d", "-validity", "3650");
		KeyStore hostStore = load(store);
		Key key = hostStore.getKey("host", PASS.toCharArray());
		Certificate leaf;
		try (InputStream in = new FileInputStream(cer))
		{
			leaf = CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(null, null);
		keys.setKeyEntry("host", key, PASS.toCharArray(),
				new Certificate[] { leaf, load(new File(keyDir, "ca.p12")).getCertificate("ca") });
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS.toCharArray());
		// the JVM's first TLS provider, as the app's side uses: under Robolectric that is Conscrypt,
		// which also keeps the JDK's own TLS from starting there
		context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		contexts.put(host, context);
		return context;
	}

	private static KeyStore load(File file) throws Exception
	{
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file))
		{
			store.load(in, PASS.toCharArray());
		}
		return store;
	}

	private static void keytool(String... args) throws Exception
	{
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
		command.addAll(Arrays.asList(args));
		command.addAll(Arrays.asList("-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS, "-noprompt"));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (process.waitFor() != 0)
			throw new IOException("keytool " + args[0] + ": " + output);
	}
}
