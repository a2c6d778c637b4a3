package time4j;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ServiceLoader;

import net.time4j.base.ResourceLoader;

/**
 * time4j's own loader finds its data files through the code source of its classes, which
 * Robolectric's class loader leaves out; this one (named by the surefire property
 * net.time4j.base.ResourceLoader) finds them through the class loader.
 */
public class ClassLoaderResources extends ResourceLoader {
    @Override
    public URI locate(String moduleName, Class<?> moduleRef, String path) {
        URL url = moduleRef.getClassLoader().getResource(path);
        try {
            return url == null ? null : url.toURI();
        } catch (URISyntaxException e) {
            return null;
        }
    }

    @Override
    public InputStream load(URI uri, boolean noCache) {
        try {
            return uri == null ? null : uri.toURL().openStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public <S> Iterable<S> services(Class<S> type) {
        return ServiceLoader.load(type, type.getClassLoader());
    }
}
