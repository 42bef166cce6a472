// Stand-in for the app's server: the methods of books (issue 10).
package oaserver;

final class Book {
	static void register(Server s) {
	}
}
