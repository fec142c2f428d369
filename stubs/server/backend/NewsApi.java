package backend;

/** Stand-in backend: news, policies, interpretations and the village work feeds. */
class NewsApi {

	static void register() {
	}
}
