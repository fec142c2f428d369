package backend;

/** Stand-in backend: villages, their people and poor households. */
class VillageApi {

	static void register() {
	}
}
