package backend;

/** Stand-in backend: the forms' pickers and uploads (results, plots, work records, requests). */
class UploadApi {

	static void register() {
	}
}
