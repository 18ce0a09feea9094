/*
 * Renders a protobuf-lite message as indented text by reflection. appendMessage scans the methods
 * that the message's class declares for setters, has-methods and getters. It takes list, map and
 * singular fields from the getters in name order and passes each value to appendField. appendField
 * writes a name and value line for each element, or recurses into nested messages and map entries
 * at two more spaces of indent. Unknown fields come last, named by field number. Every field
 * begins with a newline, so the caller adds any surrounding text.
 */
package net.peltetix.compass.support;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class ProtoTextPrinter {
    /**
     * A run of spaces that appendIndent copies from, in chunks of up to 80.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Lists and maps are flattened so that each element or entry gets its own line under the same
     * name; any other value is written as a single field.
     */
    public static void appendField(StringBuilder sb, int indent, String name, Object field) {
        if (field instanceof List) {
            List<?> list = (List) field;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                appendField(sb, indent, name, list.get(i));
            }
        } else if (field instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) field).entrySet()) {
                appendField(sb, indent, name, entry);
            }
        } else {
            sb.append('\n');
            appendIndent(indent, sb);
            if (!name.isEmpty()) {
                // camelCase to snake_case
                StringBuilder snakeName = new StringBuilder();
                // Converts a getter suffix to snake case: "FooBarId" becomes "foo_bar_id", and
                // "URL" becomes "u_r_l". Numeric names for unknown fields stay as they are.
                snakeName.append(Character.toLowerCase(name.charAt(0)));
                for (int index = 1; index < name.length(); index++) {
                    char currentChar = name.charAt(index);
                    if (Character.isUpperCase(currentChar)) {
                        snakeName.append("_");
                    }
                    snakeName.append(Character.toLowerCase(currentChar));
                }
                name = snakeName.toString();
            }
            sb.append(name);
            if (field instanceof String) {
                String stringField = (String) field;
                sb.append(": \"");
                boolean containsDoubleQuote = false;
                boolean containsBackslash = false;
                boolean containsSingleQuote = false;
                int i = 0;
                // Scans the string once. The first character outside printable ASCII, space to
                // tilde, switches to escaping the string's UTF-8 bytes, and the quote flags are
                // then ignored.
                while (true) {
                    if (i >= stringField.length()) {
                        // Backslashes are doubled first, so the backslashes added before quotes
                        // are not doubled again.
                        if (containsBackslash) {
                            stringField = stringField.replace("\\", "\\\\");
                        }
                        if (containsSingleQuote) {
                            stringField = stringField.replace("'", "\\'");
                        }
                        if (containsDoubleQuote) {
                            stringField = stringField.replace("\"", "\\\"");
                        }
                        break;
                    }
                    char c = stringField.charAt(i);
                    if (c < ' ' || c > '~') {
                        byte[] data = stringField.getBytes(StandardCharsets.UTF_8);
                        String escapeBytes = BaseUtils.escapeBytes(data);
                        stringField = escapeBytes;
                        break;
                    }
                    if (c == '\"') {
                        containsDoubleQuote = true;
                    } else if (c == '\'') {
                        containsSingleQuote = true;
                    } else if (c == '\\') {
                        containsBackslash = true;
                    }
                    i++;
                }
                sb.append(stringField);
                sb.append('\"');
            } else if (field instanceof ByteString) {
                sb.append(": \"");
                ByteString byteString = (ByteString) field;
                int size2 = byteString.size();
                byte[] bytes;
                // An empty ByteString reuses the shared empty array instead of allocating a new
                // one.
                if (size2 == 0) {
                    bytes = ByteArrays.EMPTY;
                } else {
                    bytes = new byte[size2];
                    byteString.copyTo(bytes, size2);
                }
                sb.append(BaseUtils.escapeBytes(bytes));
                sb.append('\"');
            } else if (field instanceof ProtoMessage) {
                sb.append(" {");
                appendMessage((ProtoMessage) field, sb, indent + 2);
                sb.append("\n");
                appendIndent(indent, sb);
                sb.append("}");
            } else if (!(field instanceof Map.Entry)) {
                sb.append(": ");
                sb.append(field);
            } else {
                // A map entry prints as a block holding a key subfield and a value subfield.
                sb.append(" {");
                int childIndent = indent + 2;
                Map.Entry entry = (Map.Entry) field;
                appendField(sb, childIndent, "key", entry.getKey());
                appendField(sb, childIndent, "value", entry.getValue());
                sb.append("\n");
                appendIndent(indent, sb);
                sb.append("}");
            }
        }
    }

    /**
     * Writes indent spaces in chunks of at most 80, so 170 is written as 80, 80 and 10; zero or a
     * negative indent writes nothing.
     */
    public static void appendIndent(int indent, StringBuilder sb) {
        while (indent > 0) {
            int length = Math.min(80, indent);
            sb.append(SPACES, 0, length);
            indent -= length;
        }
    }

    public static void appendMessage(ProtoMessage message, StringBuilder sb, int indent) {
        Object result;
        // Only methods that the message's own class declares are examined, so inherited accessors
        // are not seen.
        Set<String> setters = new HashSet<>();
        Map<String, Method> hassers = new HashMap<>();
        // A TreeMap, so fields print sorted by getter name.
        Map<String, Method> getters = new TreeMap<>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            // Static methods and names shorter than three characters are skipped.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                // Setters are collected by name alone, whatever their visibility or parameters.
                if (method.getName().startsWith("set")) {
                    setters.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hassers.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getters.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            String suffix = entry.getKey().substring(3);
            // A getter such as getTagsList that returns List prints each element under "tags".
            // Suffixes ending in OrBuilderList, and the bare suffix "List", are left out.
            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
                Method getter = entry.getValue();
                if (getter != null) {
                    Class<?> returnType = getter.getReturnType();
                    if (returnType.equals(List.class)) {
                        String singular = suffix.substring(0, suffix.length() - 4);
                        result = ProtoMessage.invokeGetter(getter, message);
                        appendField(sb, indent, singular, result);
                        continue;
                    }
                }
            }
            // A getter such as getLabelsMap that returns Map prints each entry under "labels";
            // deprecated map getters are skipped.
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                Method getter = entry.getValue();
                if (getter != null) {
                    Class<?> returnType = getter.getReturnType();
                    if (returnType.equals(Map.class) && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
                        String singular = suffix.substring(0, suffix.length() - 3);
                        Object result2 = ProtoMessage.invokeGetter(getter, message);
                        appendField(sb, indent, singular, result2);
                        continue;
                    }
                }
            }
            // A singular field needs a matching setter. A getter ending in Bytes is skipped when a
            // getter for the same name without Bytes exists, so getNameBytes does not repeat
            // getName.
            if (setters.contains("set" + suffix) && (!suffix.endsWith("Bytes") || !getters.containsKey("get" + suffix.substring(0, suffix.length() - 5)))) {
                Method getter = entry.getValue();
                Method hasser = hassers.get("has" + suffix);
                if (getter != null) {
                    Object result3 = ProtoMessage.invokeGetter(getter, message);
                    boolean shouldPrint = false;
                    // A has-method decides presence when one exists; otherwise the value prints
                    // only when it differs from its type's default.
                    if (hasser != null) {
                        Object result4 = ProtoMessage.invokeGetter(hasser, message);
                        shouldPrint = ((Boolean) result4).booleanValue();
                    } else if (result3 instanceof Boolean) {
                        shouldPrint = ((Boolean) result3).booleanValue();
                    } else if (result3 instanceof Integer) {
                        shouldPrint = ((Integer) result3).intValue() != 0;
                    } else if (result3 instanceof Float) {
                        // Comparing raw bits makes -0.0 count as set, because its bits are
                        // nonzero.
                        shouldPrint = Float.floatToRawIntBits(((Float) result3).floatValue()) != 0;
                    } else if (result3 instanceof Double) {
                        shouldPrint = Double.doubleToRawLongBits(((Double) result3).doubleValue()) != 0;
                    } else if (result3 instanceof String) {
                        shouldPrint = !result3.equals("");
                    } else if (result3 instanceof ByteString) {
                        shouldPrint = !result3.equals(ByteString.EMPTY);
                    } else if (result3 instanceof MessageBuilderLite) {
                        // 6 requests the default instance
                        shouldPrint = result3 != (ProtoMessage) ((ProtoMessage) (MessageBuilderLite) result3).callDynamicMethod(6);
                    } else if (result3 instanceof Enum) {
                        // An enum prints unless it is at ordinal 0.
                        shouldPrint = ((Enum) result3).ordinal() != 0;
                    } else {
                        // Values of any other type always print.
                        shouldPrint = true;
                    }
                    if (shouldPrint) {
                        appendField(sb, indent, suffix, result3);
                    }
                }
            }
        }
        // An unknown field prints under its field number: shifting the tag right three bits drops
        // the wire type, so tag 26 prints as 3.
        if (message.unknownFields != null) {
            for (int i = 0; i < message.unknownFields.count; i++) {
                int tag = message.unknownFields.tags[i];
                Object unknownValue = message.unknownFields.values[i];
                String tagAsString = String.valueOf(tag >>> 3);
                appendField(sb, indent, tagAsString, unknownValue);
            }
        }
    }
}
