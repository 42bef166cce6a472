// Stand-in for the app's server: the methods of fixed assets (issue 9).
package oaserver;

final class Asset {
	static void register(Server s) {
	}
}
