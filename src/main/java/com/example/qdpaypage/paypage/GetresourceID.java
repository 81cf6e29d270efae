/*
 * Looks up Android resource ids by name at run time by reflecting on the generated R inner classes
 * of a given package, so callers need no compile-time R reference. Each nested class fixes the
 * resource type.
 */
package com.example.qdpaypage.paypage;

import java.lang.reflect.Field;

public class GetresourceID {
	public static final class layout {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "layout", name);
		}
	}

	public static final class id {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "id", name);
		}
	}

	public static final class drawable {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "drawable", name);
		}
	}

	public static final class style {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "style", name);
		}
	}

	public static final class color {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "color", name);
		}
	}

	protected static int getResourseIdByName(String packageName,
			String className, String name) {
		int id = 0;
		// For example, package com.app and type layout give the class com.app.R$layout, whose
		// static field called name holds the id.
		String rClassName = packageName + ".R$" + className;
		try {
			Class rClass = Class.forName(rClassName);
			Field field = rClass.getField(name);
			// Any lookup failure is printed and 0 is returned, which the caller receives as the
			// id.
			id = field.getInt(rClass);
		} catch (Exception e) {
			System.out.println("异常:" + e.getMessage().toString());
			e.printStackTrace();
		}
		return id;
	}
}
