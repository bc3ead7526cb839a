/*
 * Module entry that exposes a single ImagePicker service; each call to getModuleServices builds a
 * new list with a new instance.
 */
package cn.mivaro.common;

import cn.mivaro.common.imgpick.ImagePicker;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.ArrayList;
import java.util.List;

public class XBImagePickerModule implements IModule {

    @Override
    public List<IService> getModuleServices() {
        List<IService> serviceList = new ArrayList<>();
        serviceList.add(new ImagePicker());
        return serviceList;
    }
}
