/*
 * Checks that UserDao keeps one stored officer. A full record is read back field by field, a login
 * is replayed as deleteUserById followed by addUser, an update is applied over a partly empty
 * bean, and deleteUser leaves nothing for selectUser to return.
 */
package com.welteno.policeclient.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.model.entities.UserBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserDaoTest extends AppTestBase {

    @Test
    public void storesReplacesAndDeletesTheUser() {
        // The base class's @Before has already deleted any stored user, so selectUser returns only
        // what this test adds.
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.addUser(new UserBean("1", "张伟", "110101198503152316", "13800000001", "010231", "", ""));
        UserBean user = dao.selectUser();
        assertEquals("1", user.getOid());
        assertEquals("张伟", user.getName());
        assertEquals("110101198503152316", user.getIdCard());
        assertEquals("010231", user.getPoliceNumber());

        // A repeat login replaces the record of the same oid, another officer's login the old one.
        dao.deleteUserById("1");
        dao.addUser(new UserBean("1", "张伟", "", "13800000001", "010231", "files/police.png", ""));
        assertEquals("files/police.png", dao.selectUser().getPortraitUrl());
        dao.deleteUserById("2");
        dao.addUser(new UserBean("2", "李娜", "", "13800000002", "010518", "", ""));
        assertEquals("2", dao.selectUser().getOid());

        // An update changes the stored row; empty fields keep their values.
        dao.updateUser(new UserBean("2", "李娜", "", "", "010519", "files/police.png", ""));
        user = dao.selectUser();
        assertEquals("010519", user.getPoliceNumber());
        assertEquals("files/police.png", user.getPortraitUrl());
        // The update bean carries "" as the phone number, so this passing shows the earlier
        // "13800000002" was kept rather than overwritten.
        assertEquals("13800000002", user.getPhoneNumber());

        dao.deleteUser();
        assertNull(dao.selectUser());
    }
}
