/*
 * Keeps a process-wide registry that maps each service interface to one implementation instance,
 * filled by registering modules and read by interface lookups. register asks a module for its
 * services, walks each service's class and superclasses for interfaces extending IService, and
 * stores the instance under each of them. Module class names guard against registering the same
 * module twice until removeModule forgets a name. Both tables are static, so every caller shares
 * them.
 */
package com.prirator.xyz.baselibrary;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 对于接口与实现的一个管理类。  页面作为接口，实现类作为服务
 *
 * 对外查询：根据页面来查询 某个服务
 * 对内注册：注册服务  插件服务  需要查询插件服务对应的类型来判断具体的接口
 */
public class GlobalServiceManager {

    /**
     * Keyed by interface class; if two services share an interface, the one registered later
     * replaces the earlier.
     */
    private static HashMap<Class,IService> services=new HashMap<>();  //所有的服务,统一
    /**
     * Names of module classes already registered, searched linearly by contains.
     */
    private static List<String> registedModules=new ArrayList<>();   //缓存已注册的模块

    /**
     *  全部作为单例启动  注册一次即可
     */
    public static void register(IModule module) {
        // Checked by class name, so a second instance of an already registered module class adds
        // nothing.
        if (registedModules.contains(module.getClass().getName()))
            return;

        List<IService> moduleServices=module.getModuleServices();
        // A null list counts as empty, and the module is still marked as registered below.
        if(moduleServices==null)
            moduleServices= Collections.emptyList();

        IService imService;
        for(Iterator it = moduleServices.iterator(); it.hasNext(); ) {
            //获取到服务
            imService = (IService) it.next();
            List<Class<?>> interfaces = getInterfaces(imService.getClass());
            for (Class serviceInterface : interfaces) {
                if(IService.class.isAssignableFrom(serviceInterface))
                    services.put(serviceInterface,imService);
            }
        }
        registedModules.add(module.getClass().getName());
    }

    /**
     * 递归获取当前Class类的接口以及对所有父类的接口进行查找
     */
    private static List<Class<?>> getInterfaces(Class cls){
        // Only interfaces declared directly on each class are collected; interfaces that those
        // interfaces extend are not walked. Example: a service whose base class implements
        // IFooService yields IFooService from the superclass step.
        List<Class<?>> interfaceList=new ArrayList<Class<?>>();
        Class<?>[] interfaces = cls.getInterfaces(); //获取当前类的接口

        for (Class<?> i : interfaces) { //返回该类实现的接口的数组，如果该类不是实现接口或基接口,则返回一个数组长度为零。
           if(IService.class.isAssignableFrom(i)) //确定是否是类或接口
               interfaceList.add(i);
        }
        //递归获取
        if (cls.getSuperclass() != null) {
            interfaceList.addAll(getInterfaces(cls.getSuperclass()));
        }

        return interfaceList;
    }

    /**
     * 根据服务的接口获取实现类
     */
    public static <T extends IService> T getService(Class<T> serviceInterface){
        // Returns null and logs an error when nothing is registered for the interface, so callers
        // must handle null.
        if(services.containsKey(serviceInterface))
            return (T) services.get(serviceInterface);
        XyzLogger.e("GlobalServiceManager",serviceInterface.getSimpleName()+"未注册！！");
        return null;
    }

    public static <T extends IModule> void removeModule(Class<T> moduleClass) {
        // Only forgets the name so the module can register again; its services stay in the map.
        registedModules.remove(moduleClass.getName());
    }

}
