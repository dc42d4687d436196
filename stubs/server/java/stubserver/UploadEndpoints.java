package stubserver;

import java.util.Collections;

/** The attachment upload (UploadApi): StubServer saves the file part; the answer's data holds the url it is served at. */
final class UploadEndpoints {

    static void register(StubServer server) {
        server.on("/upload/attachment", form -> {
            if (server.store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            if (form.get("file") == null) {
                return Store.error(40001, "没有文件");
            }
            return Store.ok(Collections.singletonMap("url", server.url() + form.get("file").substring(1)));
        });
    }
}
