/*
 * Brings up the stand-ins for the servers that can't be had here: the music service (MusicServer, port 80,
 * data from stubs/music-data.json) and the sign-in services (SignInServer). Once per JVM, across class loaders.
 */
package stubs;

public final class Stubs {
	public static synchronized void start() {
		if (System.getProperty("stubs.up") != null) return;
		System.setProperty("stubs.up", "1");
		try {
			MusicServer.start("stubs/music-data.json", 80);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		SignInServer.start();
	}
}
