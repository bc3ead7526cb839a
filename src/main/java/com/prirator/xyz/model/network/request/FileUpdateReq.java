/*
 * Uploads one file as a multipart form to the upload endpoint. update reads the whole file into
 * memory with getByteArray and wraps the bytes in a FormFile under the form name "file". It then
 * starts an AsyncTask whose background step posts the form, together with the map from
 * getParams(), through HttpFormUtil. Progress reports and the final response go back to the
 * caller's AsyncHttpResponseHandler. setFile must be called before update.
 */
package com.prirator.xyz.model.network.request;

import android.os.AsyncTask;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.network.util.HttpFormUtil;
import com.prirator.xyz.network.util.HttpFormUtil.FormFile;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class FileUpdateReq extends Request{
    
    private File file;
    
    public FileUpdateReq() {}
    
    /**
     * Returns the file's bytes, or null when the file cannot be opened or a read fails. It reads
     * 1024 bytes at a time until read returns -1, and the finally block closes the input stream on
     * both the success path and the read-failure path.
     */
    public byte[] getByteArray() {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            byte buffer[] = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    public File getFile() {
        return file;
    }
    
    public void setFile(File file) {
        this.file = file;
    }
    
    @Override
    public String getApi() {
        return Api.API_UPLOAD;
    }
    
    @Override
    protected void buildRequestParams(Params params) {}
    
    public void update(AsyncHttpResponseHandler responseHandler) {

        FormFile formfile = new FormFile();
        byte[] byteArr = getByteArray();
        // A null byte array, from a file that could not be opened or read, stops the upload here
        // with a toast, and the handler gets no callback at all.
        if (byteArr == null) {
            ToastUtil.showToast("上传失败，请重试");
            return;
        }
        formfile.setData(byteArr);
        formfile.setFormname("file");
        if (file != null) {
            formfile.setFilname(file.getName());
        }

        // The file goes in a one-element array. The other form fields come from
        // getParams().getMapParam(); this class's buildRequestParams puts nothing.
        AsyUpload asy = new AsyUpload(getParams().getMapParam(), new FormFile[] {formfile}, responseHandler);
        asy.execute();
    }
    
    private class AsyUpload extends AsyncTask<Void, String, String> {
        private Map<String, String> parmMap;
        private FormFile[] files;
        private AsyncHttpResponseHandler responseHandler;
        
        public AsyUpload(Map<String, String> parmMap, FormFile[] files, AsyncHttpResponseHandler handler) {
            this.parmMap = parmMap;
            this.files = files;
            responseHandler = handler;
        }
        
        @Override
        protected void onProgressUpdate(String... values) {
            // The two values arrive as decimal strings and are parsed back to longs; a non-numeric
            // string would throw NumberFormatException.
            responseHandler.sendProgressMessage(Long.parseLong(values[0]), Long.parseLong(values[1]));
        }
        
        @Override
        protected String doInBackground(Void... params) {
            // The lambda turns each (total, time) progress report into two strings for
            // onProgressUpdate.
            String response = HttpFormUtil.post(getApi(), parmMap, files, (total, time) -> onProgressUpdate(String.valueOf(total), String.valueOf(time)));
            return response;
        }
        
        @Override
        protected void onPostExecute(String response) {
            // A null response, as StringUtils.isNull reports it, becomes onFailure with status 0
            // and null headers, body and error. Anything else becomes onSuccess with status 0 and
            // the response's bytes in the platform default charset.
            if (StringUtils.isNull(response)) {
                responseHandler.onFailure(0, null, null, null);
            }
            else {
                responseHandler.onSuccess(0, null, response.getBytes());
            }
        }
        
    }
}
