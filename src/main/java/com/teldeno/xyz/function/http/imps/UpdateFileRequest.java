/*
 * Uploads one file as a multipart form through HttpFormUtil.post on a new background thread. post
 * turns the request's built params back into a key-value map and reads the file at the request's
 * path fully into memory as the form field "file". It then posts the response text to the callback
 * on the main thread. get has an empty body, so a GET through this class never calls back.
 */
package com.teldeno.xyz.function.http.imps;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.teldeno.xyz.function.http.basic.FileUploadRequest;
import com.teldeno.xyz.function.http.basic.Request;
import com.teldeno.xyz.function.http.interfaces.IResultCallBack;
import com.teldeno.xyz.function.http.interfaces.ISendRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UpdateFileRequest implements ISendRequest<FileUploadRequest> {

    @Override
    public void get(FileUploadRequest request, IResultCallBack back) {

    }

    @Override
    public void post(final FileUploadRequest request, final IResultCallBack callBack) {

        final String realUrl = request.getRealUrl();

        // This always starts a new thread, whether or not it is called on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = HttpFormUtil.post(realUrl, buildParamMap(request),
                        createFormFile(new File(request.getFilePath())));
                notifyCallback(callBack, response);
            }
        }).start();
    }

    private void notifyCallback(final IResultCallBack callBack, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The flag is always true here; the response is passed on as HttpFormUtil.post
                // returned it.
                callBack.callBack(true, result);
            }
        });
    }

    private Map<String, String> buildParamMap(Request request) {
        // Rebuilds a full URL so that Uri can split the params. With params "a=1&b=x%20y" the map
        // becomes a=1 and b="x y", since getQueryParameter decodes the value and keeps only the
        // first value of a repeated key.
        String url = request.getRealUrl() + "?" + request.getBuildParams();
        HashMap<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for(String key:uri.getQueryParameterNames()){
            params.put(key,uri.getQueryParameter(key));
        }
        return params;
    }

    /**
     * Description: create uploadfile parameter
     */
    private HttpFormUtil.FormFile[] createFormFile(File file) {
        HttpFormUtil.FormFile formfile = new HttpFormUtil.FormFile();
        // A file that cannot be read makes getByteArray return null, and that null is set as the
        // data.
        formfile.setData(getByteArray(file));//设置字节数组
        formfile.setFormname("file");//设置表单字段名称

        if (file != null)
            formfile.setFilname(file.getName());

        // The array always holds exactly this one file.
        HttpFormUtil.FormFile[] filelist = new HttpFormUtil.FormFile[1];
        filelist[0] = formfile;
        return filelist;
    }


    /**
     * Description: get file content by byte[]
     */
    public byte[] getByteArray(File file) {
        InputStream in;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {

            // A file that cannot be opened yields null instead of an exception.
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            // Reads in chunks of up to 1024 bytes until the end of the stream, so the whole file
            // is held in memory.
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {

            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success path and the IOException path.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
