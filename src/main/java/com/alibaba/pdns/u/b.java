/*
 * Looks up a record through the d instance given at construction and, when asked, falls back to a
 * fresh DNSResolver lookup that is written back through that same instance. The four-argument a
 * only delegates. The five-argument a adds a usability test, a hit counter on usable records and
 * exception suppression, so callers get either a record or null.
 */
package com.alibaba.pdns.u;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.r.d;

public class b implements a{

    private d a_4 = null;

    public b(d cacheKitManager) {
        a_4 = cacheKitManager;
    }

    @Override
    public com.alibaba.pdns.model.a a(String domain, String region, String sdkVersion, boolean refreshCache, boolean useExpiredIp) {
        try {
            com.alibaba.pdns.model.a pDnsData = a(domain, region, sdkVersion, refreshCache);
            // A record counts as usable when it is non-null and its field n is non-null. Only then
            // is the counter on its a_4 bumped and logged, and if that a_4 is null the method ends
            // with null.
            if (!a(pDnsData)) {
                if (pDnsData.a_4 != null) {
                    pDnsData.a_4.g.incrementAndGet();
                    com.alibaba.pdns.t.a.a("命中缓存的次数" + pDnsData.a_4.g.longValue());
                    return pDnsData;
                }
            } else if (useExpiredIp) {
                // no usable cached entry: resolve again and store the result
                com.alibaba.pdns.model.a pData = DNSResolver.getInstance().getPDnsData(domain, region);
                // The fresh record is returned only when the d instance exists; otherwise control
                // falls through to the null return.
                if (null != a_4) {
                    a_4.b(pData);
                    return pData;
                }
            }
        } catch (Exception | Error e) {
            // Exceptions and Errors are both swallowed, and the stack trace is printed only when
            // that flag is set.
            if (com.alibaba.pdns.t.a.a) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private boolean a(com.alibaba.pdns.model.a data) {
        return data == null || data.n == null || data.n == null;
    }

    @Override
    public com.alibaba.pdns.model.a a(String domain, String region, String sdkVersion, boolean refreshCache) {
        if (null != a_4) {
            return a_4.a(domain, region, sdkVersion, refreshCache);
        }
        return null;
    }

}
