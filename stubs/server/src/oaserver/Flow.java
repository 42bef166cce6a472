// Stand-in for the app's server: the methods of approval flows (issue 6).
package oaserver;

final class Flow {
	static void register(Server s) {
	}
}
