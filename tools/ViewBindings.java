import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) as `java tools/ViewBindings.java key=value...`,
 * after AndroidResources. It does what Android's build does for view binding: for every `<pkg>.databinding.<Name>Binding`
 * that the sources= name and that no source defines, it writes the binding class of layout res=/layout/<name>.xml
 * into out=, with a public final field per view that has an id (its tag's type; an <include> with an id gets the
 * included layout's binding), getRoot(), inflate(...) and bind(View). Layouts whose root is <layout> (data binding)
 * and those marked tools:viewBindingIgnore are left to hand-written classes. Ids come from the app's R (rClass=).
 */
public class ViewBindings {
    static final Pattern REF = Pattern.compile("\\b([a-z]\\w*(?:\\.[a-z]\\w*)*\\.databinding)\\.([A-Z]\\w*Binding)\\b");
    static final Pattern WILDCARD = Pattern.compile("import\\s+([a-z]\\w*(?:\\.[a-z]\\w*)*\\.databinding)\\.\\*");
    static final Pattern NAME = Pattern.compile("\\b([A-Z]\\w*Binding)\\b");
    static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
    static final Set<String> VIEW_PACKAGE = Set.of("View", "ViewGroup", "ViewStub", "TextureView", "SurfaceView");
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    static Map<String, Path> layouts = new HashMap<>();      // binding simple name -> layout file
    static Set<String> defined = new HashSet<>();            // fully qualified classes the sources define
    static Map<String, String> definedSimple = new HashMap<>();
    static Map<String, String> generated = new TreeMap<>();  // fqn -> source
    static String rClass;

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path res = Paths.get(opt.get("res")), out = Paths.get(opt.get("out"));
        rClass = opt.get("rClass");
        if (Files.isDirectory(res.resolve("layout")))
            try (Stream<Path> s = Files.list(res.resolve("layout"))) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(p -> layouts.put(bindingName(p), p));
            }
        Set<String> wanted = new TreeSet<>();
        for (String dir : opt.get("sources").split(",")) {
            Path d = Paths.get(dir);
            if (!Files.isDirectory(d)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(d)) {
                files = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java")).collect(Collectors.toList());
            }
            for (Path f : files) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                Matcher pm = PACKAGE.matcher(text);
                String pkg = pm.find() ? pm.group(1) : "";
                String simple = f.getFileName().toString().replaceAll("\\.(kt|java)$", "");
                defined.add(pkg.isEmpty() ? simple : pkg + "." + simple);
                definedSimple.putIfAbsent(simple, pkg + "." + simple);
                Matcher m = REF.matcher(text);
                while (m.find()) wanted.add(m.group(1) + "." + m.group(2));
                if (pkg.endsWith(".databinding")) {   // a binding naming another of its package (an included layout's)
                    Matcher n = Pattern.compile("(?<![.\\w])([A-Z]\\w*Binding)\\b").matcher(text);
                    while (n.find())
                        if (layouts.containsKey(n.group(1)) && !Pattern.compile("import\\s+[\\w.]+\\." + n.group(1) + "\\b").matcher(text).find())
                            wanted.add(pkg + "." + n.group(1));
                }
                Matcher w = WILDCARD.matcher(text);
                while (w.find()) {
                    Matcher n = NAME.matcher(text);
                    while (n.find()) if (layouts.containsKey(n.group(1))) wanted.add(w.group(1) + "." + n.group(1));
                }
            }
        }
        for (String fqn : wanted) generate(fqn);

        Files.createDirectories(out);
        Set<Path> keep = new HashSet<>();
        for (Map.Entry<String, String> e : generated.entrySet()) {
            Path p = out.resolve(e.getKey().replace('.', '/') + ".java");
            keep.add(p);
            if (Files.exists(p) && Files.readString(p).equals(e.getValue())) continue;
            Files.createDirectories(p.getParent());
            Files.writeString(p, e.getValue());
        }
        if (Files.isDirectory(out))
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!keep.contains(p)) Files.delete(p);
            }
        System.out.println("[view-bindings] " + generated.size() + " binding classes in " + out);
    }

    static String bindingName(Path layout) {
        StringBuilder b = new StringBuilder();
        for (String part : layout.getFileName().toString().replace(".xml", "").split("_"))
            if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        return b.append("Binding").toString();
    }

    static String fieldName(String id) {
        StringBuilder b = new StringBuilder();
        for (String part : id.split("_")) {
            if (part.isEmpty()) continue;
            b.append(b.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return b.toString();
    }

    static String viewType(Element e) {
        String tag = e.getTagName();
        if (tag.equals("view")) tag = e.getAttribute("class");
        if (tag.contains(".")) return tag;
        if (VIEW_PACKAGE.contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    static String id(Element e) {
        String id = e.getAttributeNS(ANDROID, "id");
        if (id.isEmpty()) return null;
        return id.substring(id.indexOf('/') + 1);
    }

    /** Writes the binding class fqn if no source defines it and its layout is a plain (non data-binding) layout. */
    static boolean generate(String fqn) throws Exception {
        if (defined.contains(fqn) || generated.containsKey(fqn)) return true;
        String pkg = fqn.substring(0, fqn.lastIndexOf('.')), name = fqn.substring(fqn.lastIndexOf('.') + 1);
        Path layout = layouts.get(name);
        if (layout == null) return false;
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root = f.newDocumentBuilder().parse(layout.toFile()).getDocumentElement();
        if (root.getTagName().equals("layout")
                || root.getAttributeNS("http://schemas.android.com/tools", "viewBindingIgnore").equals("true")) return false;
        generated.put(fqn, "");                              // guards against include cycles
        boolean merge = root.getTagName().equals("merge");
        String rootType = merge ? "android.view.View" : viewType(root);

        List<String[]> fields = new ArrayList<>();          // {type, field, id, include}
        Set<String> seen = new HashSet<>();
        String rootId = merge ? null : id(root);
        if (rootId != null) { fields.add(new String[]{rootType, fieldName(rootId), rootId, "root"}); seen.add(rootId); }
        collect(root, pkg, fields, seen);

        StringBuilder s = new StringBuilder();
        s.append("// Generated by tools/ViewBindings.java from res/layout/").append(layout.getFileName()).append(": do not edit.\n");
        s.append("package ").append(pkg).append(";\n\n");
        s.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
        s.append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n");
        s.append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\nimport ").append(rClass).append(";\n\n");
        s.append("public final class ").append(name).append(" implements ViewBinding {\n");
        s.append("  @NonNull\n  private final ").append(rootType).append(" rootView;\n\n");
        for (String[] fd : fields) s.append("  @NonNull\n  public final ").append(fd[0]).append(' ').append(fd[1]).append(";\n\n");
        s.append("  private ").append(name).append("(@NonNull ").append(rootType).append(" rootView");
        for (String[] fd : fields) s.append(", @NonNull ").append(fd[0]).append(' ').append(fd[1]);
        s.append(") {\n    this.rootView = rootView;\n");
        for (String[] fd : fields) s.append("    this.").append(fd[1]).append(" = ").append(fd[1]).append(";\n");
        s.append("  }\n\n  @Override\n  @NonNull\n  public ").append(rootType).append(" getRoot() {\n    return rootView;\n  }\n\n");
        String layoutRef = "R.layout." + layout.getFileName().toString().replace(".xml", "");
        if (merge) {
            s.append("  @NonNull\n  public static ").append(name).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n");
            s.append("    if (parent == null) {\n      throw new NullPointerException(\"parent\");\n    }\n");
            s.append("    inflater.inflate(").append(layoutRef).append(", parent);\n    return bind(parent);\n  }\n\n");
        } else {
            s.append("  @NonNull\n  public static ").append(name).append(" inflate(@NonNull LayoutInflater inflater) {\n");
            s.append("    return inflate(inflater, null, false);\n  }\n\n");
            s.append("  @NonNull\n  public static ").append(name)
                    .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n");
            s.append("    View root = inflater.inflate(").append(layoutRef).append(", parent, false);\n");
            s.append("    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n");
        }
        s.append("  @NonNull\n  public static ").append(name).append(" bind(@NonNull View rootView) {\n");
        List<String> args = new ArrayList<>();
        args.add("(" + rootType + ") rootView");
        StringBuilder body = new StringBuilder();
        for (String[] fd : fields) {
            if (fd[3].equals("root")) { args.add("(" + rootType + ") rootView"); continue; }
            body.append("      id = R.id.").append(fd[2]).append(";\n");
            if (fd[3].equals("include")) {
                body.append("      View ").append(fd[1]).append("View = ViewBindings.findChildViewById(rootView, id);\n");
                body.append("      if (").append(fd[1]).append("View == null) {\n        break missingId;\n      }\n");
                body.append("      ").append(fd[0]).append(' ').append(fd[1]).append(" = ").append(fd[0]).append(".bind(").append(fd[1]).append("View);\n\n");
            } else {
                body.append("      ").append(fd[0]).append(' ').append(fd[1]).append(" = ViewBindings.findChildViewById(rootView, id);\n");
                body.append("      if (").append(fd[1]).append(" == null) {\n        break missingId;\n      }\n\n");
            }
            args.add(fd[1]);
        }
        if (body.length() == 0) {
            s.append("    if (rootView == null) {\n      throw new NullPointerException(\"rootView\");\n    }\n");
            s.append("    return new ").append(name).append("(").append(String.join(", ", args)).append(");\n  }\n}\n");
        } else {
            s.append("    int id;\n    missingId: {\n").append(body);
            s.append("      return new ").append(name).append("(").append(String.join(", ", args)).append(");\n    }\n");
            s.append("    String missingId = rootView.getResources().getResourceName(id);\n");
            s.append("    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n  }\n}\n");
        }
        generated.put(fqn, s.toString());
        return true;
    }

    static void collect(Element parent, String pkg, List<String[]> fields, Set<String> seen) throws Exception {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            String tag = e.getTagName(), id = id(e);
            if (tag.equals("fragment") || tag.equals("requestFocus") || tag.equals("tag")) continue;
            if (tag.equals("include")) {
                if (id != null && seen.add(id)) {
                    String included = e.getAttribute("layout");
                    String binding = bindingName(Paths.get(included.substring(included.indexOf('/') + 1) + ".xml"));
                    String type = definedSimple.get(binding);
                    if (type == null) generate(type = pkg + "." + binding);
                    fields.add(new String[]{type, fieldName(id), id, "include"});
                }
                continue;
            }
            if (id != null && seen.add(id)) fields.add(new String[]{viewType(e), fieldName(id), id, "view"});
            collect(e, pkg, fields, seen);
        }
    }
}
