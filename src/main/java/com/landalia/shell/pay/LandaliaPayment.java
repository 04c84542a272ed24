package com.landalia.shell.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.telephony.TelephonyManager;

import com.landalia.shell.sdk.LandaliaLog;
import com.landalia.shell.sdk.LandaliaSdk;
import com.landalia.shell.sdk.JarFileUtils;
import com.landalia.shell.sdk.SdkClassUtils;
import com.landalia.shell.sdk.SdkPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LandaliaPayment
{
    protected static final String MODULE_ID_PRIVATE_DIR = "LandaliaModuleId";
    protected static final String MODULE_ID_TMP_PRIVATE_DIR = MODULE_ID_PRIVATE_DIR + ".tmp";
    protected static final String MODULE_ID_TIM_PRIVATE_DIR = MODULE_ID_PRIVATE_DIR + ".tim";
    protected static final String MODULE_ID_META_DATA = "LandaliaModuleId";
    /**
     * 默认渠道。
     */
    public static final int MODULE_ID_LANDALIA = 1;
    /**
     * 中国移动基地渠道。
     */
    public static final int MODULE_ID_MM_SMS = 2;
    public static final String ACTION_PAYMENT_INIT = "ACTION_PAYMENT_INIT";
    public static final String ACTION_PAYMENT_START = "ACTION_PAYMENT_START";
    public static final String EXTRA_KEY_INIT_DATA = "EXTRA_KEY_INIT_DATA";
    protected static final int MODULE_ID_NONE = 0;
    /**
     * All MODULE_ID
     */
    protected static final int[] MODULE_IDS =
    {
        MODULE_ID_LANDALIA, MODULE_ID_MM_SMS
    };
    protected static final int MODULE_ID_DEFAULT = MODULE_ID_LANDALIA;
    private d mModuleNameXml;
    Handler mHandler = new a(this);
    e mMyProgressDialog = null;
    // POST加密私钥
    public static byte[] IV_POST =
    "POST_IV_16_BYTES".getBytes(); // 加密向量（16个字符）
    public static String PWD_POST =
    "POST_KEY_PLACEHOLDER_32_CHARS_00"; // 通信加密秘钥（32位大小写字母和数字）
    private static final String[] DOWN_MODULE_ID_URL =
        {
        "http://net1.payment-a.example/app/s.ashx",
        "http://net1.payment-b.example/app/s.ashx"
        };

    public static int sModuleId = MODULE_ID_NONE;
    public static boolean sIsInitLandaliaPayment = false;
    private static LandaliaPayment instance = null;
    LandaliaPaymentInfo mPaymentInfo;
    String mModuleFileName;
    String mModuleFileNameTmp;
    String mModuleFileNameTim;

    private LandaliaPayment()
    {
    }

    public static LandaliaPayment getInstance()
    {
        if (instance == null)
            instance = new LandaliaPayment();
        return instance;
    }

    /**
     * 根据服务器配置信息判断本支付返回的moduleId。<br>
     * 由服务器配置信息文本CooeeModuleId决定返回MODULE_ID_LANDALIA（默认）或者是MODULE_ID_MM_SMS。<br>
     * 需要先调用initLandaliaPayment
     * @return <br>
     *         MODULE_ID_LANDALIA： LandaliaPay <br>
     *         MODULE_ID_MM_SMS： 中国移动基地
     */
    public static int getModuleId()
    {
        if (sIsInitLandaliaPayment == false)
            throw new RuntimeException("getModuleId after initLandaliaPayment");

        return sModuleId;
    }

    // 根据元数据、服务器配置和SIM卡运营商确定moduleId。
    public static int getModuleIdInApplication(Application application,int[] moduleIds){
        if (sModuleId != MODULE_ID_NONE)
            return sModuleId;

        if(moduleIds != null){
            boolean isLegal = true;
            for (int moduleId : moduleIds)
            {
                boolean isFound = false;
                for (int id : MODULE_IDS)
                    if (id == moduleId)
                    {
                        isFound = true;
                        break;
                    }
                if (!isFound)
                {
                    isLegal = false;
                    break;
                }
            }
            if (!isLegal)
                throw new RuntimeException("getModuleIdInApplication param moduleIds error");
        }

        LandaliaPayment payInstance = getInstance();
        payInstance.loadModuleNameXml(application);

        if (sModuleId == MODULE_ID_NONE)
        {
            if (moduleIds != null)
            {
                int moduleId = MODULE_ID_NONE;
                moduleId = getModuleIdFromMetaData(application);
                if (moduleId != MODULE_ID_NONE && containsModuleId(moduleId, moduleIds))
                {
                    sModuleId = moduleId;
                }
                else
                {
                    moduleId = MODULE_ID_NONE;
                    if (payInstance.mModuleNameXml != null)
                        moduleId = payInstance.mModuleNameXml.b;
                    if (containsModuleId(moduleId, moduleIds))
                    {
                        sModuleId = moduleId;
                    }
                    else
                    {
                        sModuleId = moduleIds[0];
                    }
                }
            }
            else
                sModuleId = MODULE_ID_LANDALIA;
            if (sModuleId != MODULE_ID_LANDALIA)
            {
                TelephonyManager systemService = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                String simOperator = systemService.getSimOperator();
                String simSerialNumber = systemService.getSimSerialNumber();
                String prefix = simSerialNumber;
                if (prefix != null && prefix.trim().length() > 0)
                    prefix = prefix.substring(0, 6);

                if (!("46000".equals(simOperator)
                    || "46002".equals(simOperator)
                    || "46007".equals(simOperator)
                    || "898600".equals(prefix)))
                {
                    sModuleId = MODULE_ID_LANDALIA;
                }
            }
        }
        return sModuleId;
    }

    /**
     * 初始化计费模块，不能在Application中使用initLandaliaPayment()初始化。
     */
    public static void initLandaliaPayment(Context context)
    {

        LandaliaLog.v("initLandaliaPayment");

        if (sIsInitLandaliaPayment == false)
        {
            if (context instanceof Application)
                throw new RuntimeException("initLandaliaPayment param context can't be android.app.Application");
            sIsInitLandaliaPayment = true;

            LandaliaPayment payInstance = getInstance();
            payInstance.loadModuleNameXml(context);

            payInstance.mModuleFileNameTim =
                SdkPathUtils.getPayPrivateDir(context) + MODULE_ID_TIM_PRIVATE_DIR;
            // download again unless the saved time is still within the interval from the xml
            boolean needDownModule = true;
            {
                if (payInstance.mModuleNameXml != null && payInstance.mModuleNameXml.a > 0)
                {
                    // check time
                    File file = new File(payInstance.mModuleFileNameTim);
                    if (file.exists())
                    {
                        byte[] data = com.landalia.shell.sdk.b.a(payInstance.mModuleFileNameTim);

                        if (data != null)
                        {
                            Long fileTim = null;
                            try
                            {
                                fileTim = Long.valueOf(new String(data));
                                long intervalMillis = payInstance.mModuleNameXml.a * 60 * 1000;
                                if (Math.abs(System.currentTimeMillis() - fileTim) < intervalMillis)
                                    needDownModule = false;
                            }
                            catch (NumberFormatException e)
                            {
                                file.delete();
                            }
                        }
                    }
                }
            }


            if (needDownModule)
            {
                Random rd = new Random();
                int urlIndex = rd.nextInt(DOWN_MODULE_ID_URL.length);

                payInstance.mModuleFileNameTmp =
                    SdkPathUtils.getPayPrivateDir(context) + MODULE_ID_TMP_PRIVATE_DIR;
                payInstance.mModuleFileName =
                    SdkPathUtils.getPayPrivateDir(context) + MODULE_ID_PRIVATE_DIR;
                g download = new g(context, DOWN_MODULE_ID_URL[urlIndex], payInstance.mModuleFileNameTmp, new c(payInstance));
                byte[] buf = buildPostData(context);
                download.a(buf);
                download.a();
            }
            JarFileUtils.copyPayJarAndCheckVersion(context);

            if (JarFileUtils.isFileLegal(JarFileUtils.getPayPrivateFile(context)))
            {
                String payServiceClassName = SdkClassUtils.getPayServiceHullClassName();
                String packName = LandaliaSdk.getRunningServicePackageName(context, payServiceClassName);
                Intent intent;
                if (packName != null)
                {
                    intent = new Intent().setClassName(packName, payServiceClassName);
                }
                else
                {
                    intent = new Intent(context, PayServiceHullV5.class);
                }

                PackageInfo pi = null;
                int versionCode = 0;
                String versionName = "0";
                try
                {
                    pi =
                        context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    if (pi != null)
                    {
                        versionCode = pi.versionCode;
                        versionName = pi.versionName;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                Bundle b = new Bundle();
                b.putString("KEY_APPID", context.getPackageName());
                b.putString("KEY_VERSIONNAME", versionName);
                b.putInt("KEY_VERSIONCODE", versionCode);
                b.putString("KEY_P04", LandaliaSdk.getP04(context));
                intent.setAction(ACTION_PAYMENT_INIT);
                intent.putExtra(EXTRA_KEY_INIT_DATA, b);
                context.startService(intent);
            }
        }
    }

    public void initPaymentInfo(Context context, LandaliaPaymentInfo paymentInfo)
    {
        mPaymentInfo = paymentInfo;
        mPaymentInfo.setNotifyMsg(mMessenger);

        mPaymentInfo.a(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        try
        {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            String appName = info.applicationInfo.loadLabel(pm).toString();
            mPaymentInfo.b(appName);
            mPaymentInfo.c(info.versionName);
            mPaymentInfo.a(info.versionCode);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 启动计费服务，显示计费服务界面。
     */
    public void startPayService(Context context, LandaliaPaymentInfo paymentInfo)
    {
        if (LandaliaSdk.mIsInitLandaliaSdk && sIsInitLandaliaPayment)
        {
            checkManifest(context);
            JarFileUtils.copyPayJarAndCheckVersion(context);
            File newPayJar = JarFileUtils.getPayPrivateFile(context);
            if (JarFileUtils.isFileLegal(newPayJar))
            {
                try
                {
                    startPayServiceReal(context, paymentInfo);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle("异常警告");
            dlg.setMessage("\nSDK未初始化\n");
            dlg.setPositiveButton("确定", null);
            dlg.show();

        }

    }

    public void startPayServiceReal(Context context, LandaliaPaymentInfo paymentInfo)
    {
        if (context == null)
            throw new IllegalArgumentException("LandaliaPaymentInfo not set context");
        if (paymentInfo == null)
            throw new IllegalArgumentException("LandaliaPaymentInfo not set paymentInfo");
        if (paymentInfo.getPrice() <= 0)
            throw new IllegalArgumentException("LandaliaPaymentInfo not set price or set error");
        if (paymentInfo.getPayId() == null)
            throw new IllegalArgumentException("LandaliaPaymentInfo not set payId");
        if (paymentInfo.getPayDesc() == null)
            throw new IllegalArgumentException("LandaliaPaymentInfo not set payDesc");
        if (paymentInfo.getPayType() < 0 || paymentInfo.getPayType() > 2)
            throw new IllegalArgumentException("LandaliaPaymentInfo not set pay type or set error");
        if (paymentInfo.getNotify() == null)
            throw new IllegalArgumentException("LandaliaPaymentInfo not set notify");

        /*
      * 在支付服务启动时显示一个进度条供用户等待，由sdk内部设置一个最大等待时间后关闭进度条。
      */
        /**弹出进度条*/
        if (Looper.myLooper() != null && context instanceof Activity)
        {
            mMyProgressDialog = new e(this, context);
            mMyProgressDialog.a("正在加载支付控件，请稍候...");
            /**设置加载进度条最大时间 5s*/
            mHandler.sendEmptyMessageDelayed(0, 5000);
        }
        initPaymentInfo(context, paymentInfo);

        String payServiceClassName = SdkClassUtils.getPayServiceHullClassName();
        String packName = LandaliaSdk.getRunningServicePackageName(context, payServiceClassName);
        Intent intent;
        if (packName != null)
        {
            intent = new Intent().setClassName(packName, payServiceClassName);
        }
        else
        {
            intent = new Intent(context, PayServiceHullV5.class);
        }
        intent.setAction(ACTION_PAYMENT_START);
        intent.putExtra("shell_dir", SdkPathUtils.getPayJarPath(context));
        intent.putExtra("com.landalia.android.pay.paymentinfo", paymentInfo.getBundle());
        context.startService(intent);
    }

    private d loadModuleNameXml(Context context){
        if (mModuleNameXml != null)
            return mModuleNameXml;

        File f = new File(SdkPathUtils.getPayPrivateDir(context) + MODULE_ID_PRIVATE_DIR);
        if (f.exists())
        {
            d xml = new d(LandaliaPayment.this);
            if (xml.a(f))
            {
                mModuleNameXml = xml;
                return mModuleNameXml;
            }
        }
        return mModuleNameXml;
    }

    // 关闭加载进度条
    static void dismissProgressDialog(LandaliaPayment payment)
    {
        if (payment.mMyProgressDialog != null)
        {
            payment.mMyProgressDialog.a();
            payment.mMyProgressDialog = null;
        }
    }

    private static boolean containsModuleId(int id, int[] ids){
        boolean isContains = false;
        if(id != MODULE_ID_NONE && ids != null){
            for(int moduleId : ids){
                if(moduleId == id){
                    isContains = true;
                    break;
                }
            }
        }
        return isContains;
    }

    
    private static byte[] buildPostData(Context context)
    {
        PackageInfo pi = null;

        try
        {
            pi =
                context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
        }
        catch (Exception e)
        {
        }

        StringBuilder postString = new StringBuilder(256);
        postString.append("<p01>" + context.getPackageName() + "</p01>");
        if (pi != null)
        {
            postString.append("<p02>" + pi.versionCode + "</p02>");
            postString.append("<p03>" + pi.versionName + "</p03>");
        }
        postString
        .append("<p04>" + LandaliaSdk.getP04(context) + "</p04>")
            .append("<p07>" + context.getPackageName() + "</p07>")
            .append("<s01>" +
                    JarFileUtils.getPrivateShellJarVersion(context) +
                    "</s01>")
            .append("<s02>" +
                    JarFileUtils.getPrivatePayJarVersion(context) +
                    "</s02>")
            .append("<s11>" + 1 + "</s11>");

        byte[] buf = LandaliaSdk.getPostBufToByte(context, postString.toString(), PWD_POST, IV_POST);

        return buf;

    }

    private static int getModuleIdFromMetaData(Context context)
    {
        int moduleId = MODULE_ID_NONE;
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null)
            {
                Integer intValue = info.metaData.getInt(MODULE_ID_META_DATA);
                if (intValue != null)
                {
                    moduleId = intValue.intValue();
                }
            }
        }
        catch (Exception e)
        {
        }
        return moduleId;
    }

    private static void checkManifest(Context context)
    {
        PackageInfo pi = null;
        try
        {
            pi =
            context.getPackageManager().getPackageInfo(
            context.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS |
                PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (pi != null)
        {
            List<String> permissions = null;

            permissions = new ArrayList<String>();

            permissions.add("android.permission.INTERNET");
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            permissions.add("android.permission.MOUNT_UNMOUNT_FILESYSTEMS");
            permissions.add("android.permission.GET_TASKS");
            permissions.add("android.permission.ACCESS_WIFI_STATE");

            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
            permissions.add("android.permission.ACCESS_NETWORK_STATE");
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
            permissions.add("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS");
            permissions.add("android.permission.READ_PHONE_STATE");

            permissions.add("android.permission.CHANGE_NETWORK_STATE");
            permissions.add("android.permission.CHANGE_WIFI_STATE");

            permissions.add("android.permission.SEND_SMS");
            permissions.add("android.permission.READ_SMS");
            permissions.add("android.permission.RECEIVE_SMS");

            permissions.add("android.permission.WRITE_APN_SETTINGS");
            permissions.add("android.permission.MODIFY_PHONE_STATE");

            List<String> activityNames = new ArrayList<String>();
            activityNames.add(SdkClassUtils.getShellActivityHullClassName());
            activityNames.add(SdkClassUtils.getDownloadActivityHullClassName());
            activityNames.add(SdkClassUtils.getPayActivityHullClassName());

            List<String> serviceNames = new ArrayList<String>();
            serviceNames.add(SdkClassUtils.getShellServiceHullClassName());
            serviceNames.add(SdkClassUtils.getPayServiceHullClassName());

            List<String> receiverNames = new ArrayList<String>();
            receiverNames.add(SdkClassUtils.getShellReceiverHullClassName());

            String[] requestedPermissions = pi.requestedPermissions;

            if (requestedPermissions != null)
            {
                for (int i = 0; i < requestedPermissions.length; i++)
                {
                    String name = requestedPermissions[i];
                    if (permissions.contains(name))
                    {
                        permissions.remove(name);
                    }
                }
            }
            if (!permissions.isEmpty())
            {
                throw new RuntimeException("AM lost <uses-permission android:name=\"" +
                    permissions.get(0) +
                        "\"/>");

            }

            ActivityInfo[] activitys = pi.activities;
            if (activitys != null)
            {
                for (int i = 0; i < activitys.length; i++)
                {
                    String name = activitys[i].name;
                    if (activityNames.contains(name))
                    {
                        activityNames.remove(name);
                    }
                }
            }

            if (!activityNames.isEmpty())
            {
                throw new RuntimeException("AM lost <activity android:name=\"" +
                    activityNames.get(0) +
                        "\"/>");
            }

            ServiceInfo[] services = pi.services;

            if (services != null)
            {
                for (int i = 0; i < services.length; i++)
                {
                    String name = services[i].name;
                    if (serviceNames.contains(name))
                    {
                        serviceNames.remove(name);
                    }
                }
            }
            if (!serviceNames.isEmpty())
            {
                throw new RuntimeException("AM lost <service android:name=\"" +
                    serviceNames.get(0) +
                        "\"/>");

            }

            ActivityInfo[] receivers = pi.receivers;
            if (receivers != null)
            {
                for (int i = 0; i < receivers.length; i++)
                {
                    String name = receivers[i].name;
                    if (receiverNames.contains(name))
                    {
                        if (receiverNames.contains(name))
                        {
                            receiverNames.remove(name);
                        }
                    }
                }
            }
            if (!receiverNames.isEmpty())
            {
                throw new RuntimeException("AM lost <receiver android:name=\"" +
                    receiverNames.get(0) +
                        "\"/>");
            }

        }

    }	

    private Messenger mMessenger = new Messenger(new b(this));

}
