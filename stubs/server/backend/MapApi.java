package backend;

/** Stand-in backend: the map services: nearest poor villages, theme map, name search, shortest path. */
class MapApi {

	static void register() {
	}
}
