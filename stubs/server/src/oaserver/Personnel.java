// Stand-in for the app's server: the methods of organisation and personnel (issue 5).
package oaserver;

final class Personnel {
	static void register(Server s) {
	}
}
