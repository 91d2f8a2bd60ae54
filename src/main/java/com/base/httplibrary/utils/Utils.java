package com.base.httplibrary.utils;

/**
 * @Desc:常用工具方法类
 */
public class Utils {

    /**
     * 判断一个类是否存在
     *
     * @param className
     * @param classloader
     * @return true存在 ,false不存在
     */
    public static boolean isExist(String className, ClassLoader classloader) {
        boolean result = false;
        try {
            // Loads and initialises the class by name through the given loader. A missing class
            // prints the trace and returns false.
            Class.forName(className, true, classloader);
            result = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

}
