/*
 * Checks that reaching the home screen through the shared home() helper shows the welcome script
 * among the screen's texts.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertTrue;

import com.drametor.tishi.activity.MainActivity;
import org.junit.Test;

public class StartTest extends AppTestCase {
    @Test
    public void consentLeadsToHomeWithTheWelcomeScript() throws Exception {
        MainActivity main = home();
        assertTrue(texts(main), texts(main).contains("欢迎使用提词神器！"));
    }
}
