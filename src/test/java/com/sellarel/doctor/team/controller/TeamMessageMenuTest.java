/*
 * Checks the action lists that TeamMessageApi builds for a message's "more" menu. Only each item's
 * action number is compared, in order.
 */
package com.sellarel.doctor.team.controller;

import com.sellarel.doctor.team.msg.adapter.MoreMenuProvider.MoreMenuItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules for the "more" menu of a message: which actions a chat offers, and in what order.
 */
public class TeamMessageMenuTest {

    private static List<Integer> actions(List<MoreMenuItem> items) {
        List<Integer> actions = new ArrayList<>();
        for (MoreMenuItem item : items) {
            actions.add(item.action);
        }
        return actions;
    }

    @Test
    public void aChatOffersPhrasesDrugsTablesAndPicturesWithTheEnabledRecipesAndVoice() {
        // With all three flags true, the list grows from 1, 2, 3, 6 to also include 4, 5 and 9,
        // with 9 last.
        assertEquals(Arrays.asList(1, 2, 3, 6), actions(TeamMessageApi.buildServiceItemsByType(false, false, 9)));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 9), actions(TeamMessageApi.buildServiceItems(true, true, true, 9)));
    }

    @Test
    public void aGroupConsultationOffersOnlyPictures() {
        // Type 14 leaves only action 6, even with every flag set.
        assertEquals(Arrays.asList(6), actions(TeamMessageApi.buildServiceItems(true, true, true, 14)));
    }

    @Test
    public void sendingToPatientsOffersEducationAndTablesButNoPhrases() {
        // Neither default list has action 1; both put 8 before 3, and only the call with the third
        // flag true ends with 9.
        assertEquals(Arrays.asList(2, 5, 8, 3), actions(TeamMessageApi.buildDefaultServiceItems(false, true, false)));
        assertEquals(Arrays.asList(2, 4, 8, 3, 9), actions(TeamMessageApi.buildDefaultServiceItems(true, false, true)));
    }
}
