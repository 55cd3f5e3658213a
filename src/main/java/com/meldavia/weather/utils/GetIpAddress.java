/*
 * Resolves host names to IPv4 address strings and checks whether hosts are reachable. getIP and
 * ping call InetAddress directly on the calling thread. getINetAddress and pingINetAddress instead
 * run a DNSResolver lookup or a ping on an AsyncTask and block on its result. AsyncHttpURL
 * separately fetches a DNS-over-HTTPS response as raw text. Failures are logged to standard output
 * and turned into an empty string, null, false or the exception's text rather than thrown.
 */
package com.meldavia.weather.utils;

import android.os.AsyncTask;

import com.alibaba.pdns.DNSResolver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;

/**
 * 域名解析与连通性检测工具
 */
public class GetIpAddress {


    /**
     * get ip address
     *
     * @return ipv4 address
     */
    public static synchronized String  getIP(String URL) {
        try {

            // Uses the platform resolver, which may block on network I/O; the resolved address is
            // returned as text, and an unknown host yields an empty string.
            InetAddress address = InetAddress.getByName(URL);
            String ip = address.getHostAddress();
            System.out.println("lyq IP地址:" + ip);
            return ip;
        } catch (UnknownHostException e) {
            System.out.println("lyq getIp Exception:" + e.toString());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * ping ip address
     *
     * @return whether the address is reachable
     */
    public static boolean  ping(String IP) {
        try {

            InetAddress address = InetAddress.getByName(IP);
            // Waits up to 3000 ms; an unreachable host or any exception gives false.
            boolean status = address.isReachable(3000);   //超时3000ms
            System.out.println("lyq ping status:" + status);
            return status;
        } catch (Exception e) {
            System.out.println("lyq ping Exception:" + e.toString());
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Queries a public DNS-over-HTTPS resolver for the name in strings[0] and returns the whole
     * response body joined without line breaks, or the exception's text on failure. onPostExecute
     * does nothing, so the result is only available through get().
     */
    public static class AsyncHttpURL extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            String resp = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                String spec = new StringBuilder().
                        append("http://dns.alidns.com/resolve?").
                        append("name=").
                        append(strings[0]).
                        toString();
                URL url = new URL(spec);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(5 * 1000);
                urlConnection.setReadTimeout(10 * 1000);
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                // The name travels in the query string; setDoOutput is set, but no request body is
                // written.
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/dns-message;charset=UTF-8");
                urlConnection.setRequestProperty("Charset", "UTF-8");
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.connect();


                // Get the response
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                reader.close();
                urlConnection.disconnect();
                resp = stringBuilder.toString();
            }catch (Exception e){
                resp = e.toString();
                e.printStackTrace();
            } finally {
                // Closing again here covers the failure path; the success path has already closed
                // both, and repeated close or disconnect calls have no further effect.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }


    /**
     * Looks up path[0] through DNSResolver and returns its IPv4 string, or null on any exception;
     * ipAddress is filled only in onPostExecute, on the main thread, after the task finishes.
     */
    public static class MyAsyncTask extends AsyncTask<String, Integer, String> {
        public String ipAddress = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... path) {
            String ip = null;
            try {
                ip = DNSResolver.getInstance().getIPV4ByHost(path[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ip;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ipAddress = s;
        }
    }

    /**
     @param hostname 需要解析的域名*/
    public static String  getINetAddress(String hostname) {
        // Starts MyAsyncTask and blocks the calling thread in get() until the lookup returns; an
        // interruption or failure leaves the result null.
        String ip = null;
        System.out.println("lyq ip getINetAddress host:" + hostname);
        MyAsyncTask task = new MyAsyncTask();
        task.execute(hostname);
        try {
            ip = task.get();
            System.out.println("lyq ip getINetAddress:" + ip);
        } catch (InterruptedException e) {
            System.out.println("lyq getINetAddress e1:" + e.toString());
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            System.out.println("lyq getINetAddress e2:" + e.toString());
        }catch (Exception e){
            e.printStackTrace();
            System.out.println("lyq getINetAddress e3:" + e.toString());
        }
        return ip;
    }

    /**
     * Runs ping on path[0] in the background; pingPass is set in doInBackground and again in
     * onPostExecute, and stays false on failure.
     */
    public static class MyAsyncTaskPing extends AsyncTask<String, Integer, Boolean> {
        public boolean pingPass = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Boolean doInBackground(String... path) {
            try {
                pingPass = ping(path[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
            return pingPass;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            pingPass = s;
        }
    }

    /**
     @param URL 需要检测连通性的主机*/
    public static boolean  pingINetAddress(String URL) {
        // Blocks the calling thread until the background ping completes, and returns false if the
        // wait is interrupted or the task fails.
        boolean ping = false;
        System.out.println("lyq ip pingINetAddress host:" + URL);
        MyAsyncTaskPing task = new MyAsyncTaskPing();
        task.execute(URL);
        try {
            ping = task.get();
            System.out.println("lyq ip pingINetAddress:" + ping);
        } catch (InterruptedException e) {
            System.out.println("lyq pingINetAddress e1:" + e.toString());
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            System.out.println("lyq pingINetAddress e2:" + e.toString());
        }catch (Exception e){
            e.printStackTrace();
            System.out.println("lyq pingINetAddress e3:" + e.toString());
        }
        return ping;
    }
}
