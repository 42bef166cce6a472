// Stand-in for the app's server: the methods of cars and drivers (issue 11).
package oaserver;

final class Car {
	static void register(Server s) {
	}
}
