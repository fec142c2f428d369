package backend;

/** Stand-in backend: help requirements, pairing, links and messages. */
class HelpApi {

	static void register() {
	}
}
