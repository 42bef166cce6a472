// Stand-in for the app's server: one server method.
package oaserver;

public interface Handler {
	Reply handle(Call call) throws Exception;
}
