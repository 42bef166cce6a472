// Stand-in for the app's server: the methods of office supplies (issue 8).
package oaserver;

final class Supply {
	static void register(Server s) {
	}
}
