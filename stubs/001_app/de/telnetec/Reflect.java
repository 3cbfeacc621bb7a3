package de.telnetec;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/** Stand-in for the host program's class-path search: the classes of a package (folders or jars) that carry an annotation. */
public class Reflect {

	public static List<Class<?>> findAnnotatedClasses(String packageName, Class<? extends Annotation> annotation)
			throws IOException {
		String path = packageName.replace('.', '/');
		List<String> names = new ArrayList<>();
		Enumeration<URL> roots = Reflect.class.getClassLoader().getResources(path);
		while (roots.hasMoreElements()) {
			URL root = roots.nextElement();
			if (root.getProtocol().equals("jar")) {
				Enumeration<JarEntry> entries = ((JarURLConnection) root.openConnection()).getJarFile().entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) names.add(name.substring(path.length() + 1));
				}
			} else {
				try {
					String[] files = new File(root.toURI()).list();
					if (files != null) names.addAll(List.of(files));
				} catch (URISyntaxException e) {
					throw new IOException(e);
				}
			}
		}
		List<Class<?>> found = new ArrayList<>();
		for (String name : names) {
			if (!name.endsWith(".class")) continue;
			try {
				Class<?> c = Class.forName(packageName + "." + name.substring(0, name.length() - 6));
				if (c.isAnnotationPresent(annotation)) found.add(c);
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
		return found;
	}
}
