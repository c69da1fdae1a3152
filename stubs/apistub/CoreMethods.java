package apistub;

/** The API stand-in's methods that application start-up calls. */
final class CoreMethods {
	private CoreMethods() {
	}

	static void register(ApiStubServer server) {
	}
}
