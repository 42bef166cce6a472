// Stand-in for the app's server: the methods of schedule, plans, work summaries, daily reports, field summary (issue 13).
package oaserver;

final class Work {
	static void register(Server s) {
	}
}
