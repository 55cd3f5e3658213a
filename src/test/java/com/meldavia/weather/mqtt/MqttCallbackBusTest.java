package com.meldavia.weather.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandIns;

@RunWith(StandInRunner.class)
public class MqttCallbackBusTest {

    @Test
    public void messagesThatAreNoAlarmLeaveTheLiveAlarmsWorking() {
        AppHost host = MqttAlarmTest.homeScreen("bus@mail.example");
        // an empty message (a cleared retained one), a text that is no JSON, an alarm, then another event
        StandIns.broker().publish("app/weather/" + MqttAlarmTest.MAC, "", "station offline",
                MqttAlarmTest.alarm("alarm", 2, 1), MqttAlarmTest.alarm("online", 3, 2));
        assertTrue(host.runUntil(() -> host.view("alarm_rl").isShown(), 10000));
        host.run(1000);
        assertEquals("Alarm: CH2 Temperature", host.text("alarm_msg"));
    }
}
