// Stand-in for the app's server: the methods of news, picture news and notices (issue 7).
package oaserver;

final class News {
	static void register(Server s) {
	}
}
