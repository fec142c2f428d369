package backend;

/** Stand-in backend: areas and their statistics. */
class AreaApi {

	static void register() {
	}
}
