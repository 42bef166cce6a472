// Stand-in for the app's server: the methods of contracts, performance and attendance (issue 12).
package oaserver;

final class Hr {
	static void register(Server s) {
	}
}
