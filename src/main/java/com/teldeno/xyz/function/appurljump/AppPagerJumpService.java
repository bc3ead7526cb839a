/*
 * Routes a URL string to the first registered handler whose scheme and authority equal the URL's.
 * It then hands that handler the query parameters, flattened into a name-to-string map. It returns
 * whether a handler was found.
 */
package com.teldeno.xyz.function.appurljump;

import android.content.Context;
import android.net.Uri;

import com.prirator.xyz.baselibrary.provideServices.IPagerJumpService;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.teldeno.xyz.function.appurljump.jumpimps.IJumpImp;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AppPagerJumpService implements IPagerJumpService {

    private List<IJumpImp> jumpImps;

    AppPagerJumpService(List<IJumpImp> jumpImps) {
        this.jumpImps = jumpImps;
    }

    @Override
    public boolean jump(Context context, String url) {
        // A null or empty handler list, or an empty url, returns false before any parsing.
        if (jumpImps == null || jumpImps.size() == 0 || StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        IJumpImp imp = null;
        for (IJumpImp candidate : jumpImps) {
            // Calling equals on the handler's value means a URL with no scheme or authority (null)
            // fails to match instead of throwing.
            if (candidate.scheme().equals(scheme) && candidate.authority().equals(authority)) {
                imp = candidate;
                break;
            }
        }
        if (imp == null) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        Set<String> queryNames = uri.getQueryParameterNames();
        for (String name : queryNames) {
            List<String> values = uri.getQueryParameters(name);
            if (values == null || values.size() == 0) {
                continue;
            }
            // Repeated parameters are joined with commas, e.g. ?id=1&id=2 gives "1,2"; values is
            // known to be non-empty here, so removing the trailing comma never hits an empty
            // builder.
            StringBuilder sb = new StringBuilder();
            for (String value : values) {
                sb.append(value).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.put(name, sb.toString());
        }
        imp.jump(context, params);
        // True only means a handler was found and called, not that it actually opened a page.
        return true;
    }
}
