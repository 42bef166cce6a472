// Stand-in for the app's server: the methods of account security: passwords, private key, password protection, forgot password, my information (issue 4).
package oaserver;

final class Security {
	static void register(Server s) {
	}
}
