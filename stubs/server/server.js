'use strict';
// Stand-in for the app's server (a test double, not the real service): REST (POST <server_url><path>
// with the app's JSON envelope, replies {success, result | error{code, msg}}) and Socket.IO (event
// "q" in, "d" out, pushes to the other members of a spot), plus small replacements of the outside
// services the app calls (uploads, bundles, link preview, translation, Branch link data, Docs
// viewer, WSO2 login page, connectivity probe, Giphy's pictures) and of Branch's API (https, second port). All data lives in memory
// and every answer is computed from the requests received. Run: node stubs/server/server.js [--port N] [--https-port M]
const http = require('http');
const https = require('https');
const { GifWriter } = require('omggif');
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const { execFileSync } = require('child_process');
const { Server } = require('socket.io');

const argPort = process.argv.indexOf('--port');
const PORT = argPort > 0 ? Number(process.argv[argPort + 1]) : 8765;
const argHttpsPort = process.argv.indexOf('--https-port');
const HTTPS_PORT = argHttpsPort > 0 ? Number(process.argv[argHttpsPort + 1]) : 8766;
const PIN_MAX_ATTEMPTS = 5;

// ---- store ---------------------------------------------------------------------------------
const db = { users: {}, tokens: {}, codes: {}, spots: {}, posts: {}, comments: {}, chats: {}, groups: {},
  alerts: {}, uploads: {}, invites: {}, devices: {} };
// An object id: the second, this process's random value, then a counter, so that ids made later in a second sort after.
let counter = crypto.randomBytes(3).readUIntBE(0, 3);
const processValue = crypto.randomBytes(5).toString('hex');
const oid = () => Math.floor(Date.now() / 1000).toString(16).padStart(8, '0') + processValue
  + (counter++ % 0xffffff).toString(16).padStart(6, '0');
const now = () => new Date().toISOString();
const code6 = () => String(crypto.randomInt(100000, 1000000));
const list = (o) => Object.values(o);
const arr = (v) => (Array.isArray(v) ? v : v == null || v === '' ? [] : [v]);

class ApiError extends Error { constructor(code, msg, status) { super(msg); this.code = code; this.status = status || 200; } }
const fail = (code, msg, status) => { throw new ApiError(code, msg, status); };
const E = { NOT_FOUND: 1001, WRONG_PASSWORD: 1002, WRONG_CODE: 1003, NOT_ALLOWED: 1004, BAD_REQUEST: 1005,
  UNAUTHORIZED: 1502, NO_SPOT: 7009, USERNAME_EXISTS: 12004, PIN_ATTEMPTS: 12326, WRONG_PIN: 13032, PLEASE_VERIFY: 13036 };
const need = (v, what) => (v === undefined || v === null || v === '' ? fail(E.BAD_REQUEST, what + ' is required') : v);

// ---- users ---------------------------------------------------------------------------------
const hash = (s) => crypto.createHash('sha256').update('stub:' + s).digest('hex');
const findUser = (name) => name && list(db.users).find((u) => [u.username, u.email, u.mobileNumber]
  .some((k) => k && String(k).toLowerCase() === String(name).toLowerCase()));
const userByName = (name) => findUser(name) || fail(E.NOT_FOUND, 'User not found');
// The reset calls that carry no username find the user by the code issued to them.
const userByCode = (d, purpose, given) => (d.username ? userByName(d.username) : userOf(d) || list(db.users).find((u) => db.codes[u._id] && db.codes[u._id][purpose] === String(given))
  || fail(E.WRONG_CODE, 'Invalid verification code'));
function newUser(d) {
  const u = { _id: oid(), username: d.username || d.email || d.mobileNumber, email: d.email || (/@/.test(d.username) ? d.username : ''),
    mobileNumber: d.mobileNumber || '', firstName: d.firstName || '', lastName: d.lastName || '', profileImage: '', thumbNailImage: '',
    jobTitle: '', language: '', autoTranslate: false, androidToken: '', verified: false, pin: null, password: null, pinFails: 0,
    lastActiveChannel: '', tenantDomain: d.tenantDomain || '', createdAt: now(), modifiedAt: now() };
  u.name = (u.firstName + ' ' + u.lastName).trim() || u.username;
  db.users[u._id] = u;
  return u;
}
function issueCode(u, purpose) { const c = code6(); db.codes[u._id] = Object.assign(db.codes[u._id] || {}, { [purpose]: c }); mailCode(u, purpose, c); return c; }
function useCode(u, purpose, given) {
  const c = db.codes[u._id] && db.codes[u._id][purpose];
  if (!c || String(given) !== c) fail(E.WRONG_CODE, 'Invalid verification code');
  delete db.codes[u._id][purpose];
}
function issueToken(u, d) {
  const t = crypto.randomBytes(24).toString('hex');
  db.tokens[t] = u._id;
  // The session's device as the app describes it: its user_agent ({os: {name, deviceName, deviceModel, web}, app}).
  const dev = { _id: oid(), token: t, userAgent: (d && d.user_agent) || {}, lastUsedAt: now() };
  (db.devices[u._id] = db.devices[u._id] || []).push(dev);
  return t;
}
const pub = (u) => u && { _id: u._id, name: u.name, firstName: u.firstName, lastName: u.lastName, username: u.username,
  email: u.email, mobileNumber: u.mobileNumber, profileImage: u.profileImage, thumbNailImage: u.thumbNailImage, jobTitle: u.jobTitle,
  createdAt: u.createdAt, modifiedAt: u.modifiedAt };
const full = (u) => Object.assign(pub(u), { isUsernameSet: !!u.username, isPinSet: !!u.pin, isPasswordSet: !!u.password,
  isUserVerified: u.verified, androidToken: u.androidToken, language: u.language, autoTranslate: u.autoTranslate,
  tenantDomain: u.tenantDomain, lastActiveChannel: u.lastActiveChannel, customUserdetails: u.customUserdetails || [] });
const userOf = (d) => { const id = d && d.token && db.tokens[d.token]; return id ? db.users[id] : null; };
const me = (d) => userOf(d) || fail(E.UNAUTHORIZED, 'Unauthorized Access', 401);
function checkPin(u, pin) {
  if (u.pinFails >= PIN_MAX_ATTEMPTS) fail(E.PIN_ATTEMPTS, 'Maximum PIN attempts exceeded, reset your PIN');
  if (!u.pin || hash(pin) !== u.pin) {
    if (++u.pinFails >= PIN_MAX_ATTEMPTS) fail(E.PIN_ATTEMPTS, 'Maximum PIN attempts exceeded, reset your PIN');
    fail(E.WRONG_PIN, 'Invalid PIN');
  }
  u.pinFails = 0;
}
function checkPassword(u, pw) { if (!u.password || hash(pw) !== u.password) fail(E.WRONG_PASSWORD, 'Invalid username or password'); }
function setPassword(u, pw, confirm) {
  need(pw, 'password');
  if (confirm !== undefined && confirm !== pw) fail(E.BAD_REQUEST, 'Passwords do not match');
  u.password = hash(pw); u.modifiedAt = now();
}

// ---- spots ---------------------------------------------------------------------------------
const PREFS = { groups_enabled: true, chat_enabled: true, ugc_enabled: true, like_enabled: true, comment_enabled: true,
  group: { ugc_enabled: true, like_enabled: true, comment_enabled: true, sponsored_like_enabled: true, sponsored_comment_enabled: true },
  actions_enabled: false, translate_enabled: true, appearanceType: 'ACTIVITY', screenTimeEnabled: false, post_sorting_order: 'RECENT' };
const spotId = (d) => d._channel || d.channelId || d._id;
const spotOf = (d) => db.spots[spotId(d)] || fail(1406, 'Spot not found');
const member = (s, u) => s.members[u._id];
const joined = (s, u) => { const m = s.members[u && u._id]; return m && m.status === 'JOINED'; };
const mustJoin = (s, u) => (joined(s, u) ? s.members[u._id] : ['BLOCKED', 'REJECTED'].includes((s.members[u && u._id] || {}).status)
  ? fail(1208, 'You are blocked from this spot') : fail(1702, 'Registration required'));
const mustAdmin = (s, u) => (mustJoin(s, u).admin ? true : fail(E.NOT_ALLOWED, 'Only an admin can do this'));
function newSpot(d, owner) {
  const s = { _id: oid(), name: need(d.name, 'name'), image: d.image || '', logo: d.logo || '', email: d.email || owner.email,
    _owner: owner._id, registration: d.registration || 'OFF', security: d.security || 'OFF', approval: d.approval || 'OFF',
    discoverCode: crypto.randomBytes(3).toString('hex').toUpperCase(), preferences: Object.assign({}, PREFS), c_apps: [],
    bots: [], members: {}, tenantDomain: d.tenantDomain || '', customFieldDetails: [], createdAt: now(), modifiedAt: now() };
  s.members[owner._id] = { status: 'JOINED', admin: true, owner: true, joinedAt: now() };
  db.spots[s._id] = s;
  return s;
}
function spotView(s, u) {
  const m = (u && s.members[u._id]) || {};
  const admin = !!m.admin;
  return { _id: s._id, _owner: s._owner, name: s.name, image: s.image, logo: s.logo, registration: s.registration, security: s.security,
    approval: s.approval, userStatus: m.status || (s.registration !== 'OFF' ? 'PENDING_REGISTRATION' : ''), member: m.status === 'JOINED', registered: !!m.status,
    approved: m.status === 'JOINED', verified: m.status === 'JOINED' || m.status === 'VERIFIED', blocked: m.status === 'BLOCKED',
    users: list(s.members).filter((x) => x.status === 'JOINED').length, number_of_bots: s.bots.length, groups: list(db.groups).filter((g) => g._channel === s._id).length,
    preferences: s.preferences, tenantDomain: s.tenantDomain || '', c_apps: s.c_apps, customFieldDetails: s.customFieldDetails, deleted: false,
    userEmail: m.userEmail || (u ? u.email : ''), userMobile: m.userMobile || (u ? u.mobileNumber : ''),
    unreadAlertsCount: u ? list(db.alerts).filter((a) => a._owner === u._id && a._channel === s._id && !a.read).length : 0,
    permissions: { canPostContent: joined(s, u), manipGroupFromApp: admin, 'CONTENT.POSTS.PIN': admin, canMakeAdmin: admin,
      canRemoveMember: admin, canAddMember: admin, canViewMembers: joined(s, u), canDelete: admin, canUpdate: admin, isAdmin: admin,
      canScanQRCode: true }, createdAt: s.createdAt, modifiedAt: s.modifiedAt };
}
const memberIds = (s) => Object.keys(s.members).filter((id) => s.members[id].status === 'JOINED');
function joinSpot(s, u) {
  const m = s.members[u._id];
  if (m && (m.status === 'BLOCKED' || m.status === 'REJECTED')) fail(1208, 'You are blocked from this spot');
  if (!m || m.status !== 'JOINED') {
    if (s.registration !== 'OFF' && !(m && m.status === 'VERIFIED')) fail(1702, 'Registration required');
    s.members[u._id] = Object.assign(m || {}, { status: 'JOINED', joinedAt: now() });
  }
  u.lastActiveChannel = s._id;
  return spotView(s, u);
}

// ---- groups --------------------------------------------------------------------------------
const groupOf = (id) => db.groups[id] || fail(E.NOT_FOUND, 'Group not found');
const inGroup = (g, u) => !!(u && g.members[u._id]);
function groupView(g, u) {
  const posts = list(db.posts).filter((p) => p._group === g._id && !p.deleted);
  const last = posts.sort((a, b) => b.createdAt.localeCompare(a.createdAt))[0];
  return { _id: g._id, name: g.name, description: g.description, image: g.icon, icon: g.icon, _channel: g._channel, _owner: g._owner,
    security: g.security, member: inGroup(g, u), defaultGroup: !!g.defaultGroup, status: inGroup(g, u) ? 'JOINED' : (g.requests[u && u._id] ? 'PENDING' : ''),
    notify: !(u && g.muted[u._id]), preferences: g.preferences, deleted: !!g.deleted, createdAt: g.createdAt, modifiedAt: g.modifiedAt,
    joinedAt: u && g.members[u._id] ? g.members[u._id].joinedAt : undefined, recentActivitText: last ? last.text : '',
    unreadCount: u ? posts.filter((p) => !p.readBy[u._id] && p._user !== u._id).length : 0,
    permissions: { isAdmin: !!(u && g.members[u._id] && g.members[u._id].admin), canPostContent: inGroup(g, u) } };
}

// ---- posts and comments --------------------------------------------------------------------
const OWN = ['token', 'user_agent', 'i', 'retry', 'time', 'd', 'p', 'socket_to_rest_allowed', 'REST_TYPE', 'parentIdToExecuteFirst', 'isEdit'];
const strip = (d) => { const o = {}; for (const k of Object.keys(d)) if (!OWN.includes(k) && !k.startsWith('extra_')) o[k] = d[k]; return o; };
const tags = (t) => (String(t || '').match(/#[\p{L}\p{N}_]+/gu) || []).map((x) => x.slice(1));
function postView(p, u) {
  const uid = u && u._id;
  const reacts = Object.values(p.reactions);
  return Object.assign({}, p.data, { _id: p._id, _channel: p._channel, _group: p._group || '', _user: pub(db.users[p._user]),
    user: db.users[p._user].name, text: p.text, richText: typeof p.richText === 'string' ? { data: p.richText } : p.richText, type: p.type, template: p.template, attachments: p.attachments,
    createdAt: p.createdAt, modifiedAt: p.modifiedAt, deleted: !!p.deleted, sticky: !!p.sticky, isSpotlight: !!p.isSpotlight,
    likes: reacts.length, reactions: reacts.length, userReacted: uid in p.reactions, userLiked: uid in p.reactions,
    // The card's summary row shows these reactors (the newest three) by their pictures or initials.
    _reactions: Object.entries(p.reactions).slice(-3).reverse().map(([id, r]) => ({ _id: p._id + id, _user: pub(db.users[id]), user: db.users[id].name, _post: p._id, _channel: p._channel, reaction: r })),
    userReaction: uid in p.reactions ? p.reactions[uid] : 0, comments: list(db.comments).filter((c) => c._post === p._id && !c.deleted && !c._parent && !(c.reports || {})[uid]).length,
    // The newest comment this user hasn't reported, which the card shows under its buttons ("1 more comment" counts the others).
    _comments: page(list(db.comments).filter((c) => c._post === p._id && !c.deleted && !c._parent && !(c.reports || {})[uid]), { pageSize: 1 }, 'createdAt').map((c) => commentView(c, u)),
    userCommented: list(db.comments).some((c) => c._post === p._id && c._user === uid), views: Object.keys(p.views).length,
    readCount: Object.keys(p.readBy).length, hashTags: tags(p.text), preferences: { comment_enabled: !p.commentsDisabled },
    sponsoredData: p.data.sponsoredData && p.data.sponsoredData.poll ? Object.assign({}, p.data.sponsoredData, { poll: pollView(p, u) }) : p.data.sponsoredData,
    groupInfo: p._group && db.groups[p._group] ? { _id: p._group, name: db.groups[p._group].name } : undefined });
}
// A poll post's poll as a member sees it: everyone's votes counted per answer, whether they took part and what they chose.
const pollView = (p, u) => { const poll = p.data.sponsoredData.poll; const votes = p.votes || {}; const mine = votes[u && u._id];
  return Object.assign({}, poll, { participated: !!mine, _userPollAnswer: mine || [],
    answerOptions: arr(poll.answerOptions).map((o) => Object.assign({}, o, { count: Object.values(votes).filter((v) => v.includes(o._id)).length })) }); };
const postOf = (id) => { const p = db.posts[id]; return p && !p.deleted ? p : fail(E.NOT_FOUND, 'Post not found'); };
// Receivers of a spot's or group's news: the joined members (of the group when the item is in one).
const audience = (channel, group) => (group && db.groups[group] ? Object.keys(db.groups[group].members) : db.spots[channel] ? memberIds(db.spots[channel]) : []);
function page(items, o, key) {
  o = o || {};
  let out = items.slice().sort((a, b) => b[key].localeCompare(a[key]) || b._id.localeCompare(a._id));
  const at = o.startId ? out.findIndex((x) => x._id === o.startId) : -1;
  if (at >= 0) out = o.after === true || o.after > 0 ? out.slice(0, at).reverse() : out.slice(at + 1);
  const size = Number(o.pageSize) || 20;
  // The app's screens count pages from 0; a page that starts after startId is the first page from there.
  const n = at >= 0 ? 0 : Number(o.pageNumber) || 0;
  return out.slice(n * size, (n + 1) * size);
}
function createPost(d, ctx, p) {
  const u = me(d); const s = spotOf(d); mustJoin(s, u);
  if (s.preferences.ugc_enabled === false && !s.members[u._id].admin) fail(E.NOT_ALLOWED, 'Posting is disabled in this spot');
  if (d._group) { const g = groupOf(d._group); if (!inGroup(g, u)) fail(E.NOT_ALLOWED, 'Join the group first'); }
  const id = d._id && !db.posts[d._id] ? d._id : oid();
  const data = strip(d); delete data.richText;
  const post = { _id: id, _channel: s._id, _group: d._group || '', _user: u._id, text: d.text || '', richText: d.richText, type: d.type || 'post',
    template: d.template || '', attachments: arr(d.attachments), data, reactions: {}, views: {}, readBy: { [u._id]: now() }, isSpotlight: !!d.isSpotlight && !!s.members[u._id].admin,
    createdAt: now(), modifiedAt: now() };
  db.posts[id] = post;
  ctx.push(audience(s._id, post._group), p, (x) => postView(post, x));
  for (const uid of audience(s._id, post._group)) if (uid !== u._id) alert(uid, s._id, { _user: u._id, user: u.name, _post: id, _group: post._group, kind: 'post', action: u.name + ' posted', object: post.text, title: u.name, subtitle: groupName(post) }, ctx);
  return postView(post, u);
}
function commentView(c, u) {
  const reacts = Object.values(c.reactions);
  return Object.assign({}, c.data, { _id: c._id, _post: c._post, _parent: c._parent || undefined, _channel: c._channel, _user: pub(db.users[c._user]),
    user: db.users[c._user].name, text: c.text, attachments: c.attachments, createdAt: c.createdAt, modifiedAt: c.modifiedAt,
    deleted: !!c.deleted, likes: reacts.length, reactions: reacts.length, userReacted: !!u && u._id in c.reactions,
    userReaction: u && u._id in c.reactions ? c.reactions[u._id] : 0, isEdit: c.createdAt !== c.modifiedAt,
    _replies: c._parent ? undefined : list(db.comments).filter((r) => r._parent === c._id && !r.deleted).map((r) => commentView(r, u)) });
}
// The post as a comment answer carries it: counts only (its rich text stays out of the comment parsers).
const postCounts = (p, u) => { const v = postView(p, u); return { _id: v._id, _channel: v._channel, _user: v._user, comments: v.comments, likes: v.likes, reactions: v.reactions }; };
const commentAnswer = (c, u) => Object.assign(commentView(c, u), { _post: postCounts(db.posts[c._post], u), comments: list(db.comments).filter((x) => x._post === c._post && !x.deleted && !x._parent && !(x.reports || {})[u && u._id]).length });

// ---- chats ---------------------------------------------------------------------------------
const convKey = (c, uid) => (c.isGroup ? 'g:' + c._group : 'u:' + [c._user, c._target].sort().join(':'));
const chatParties = (c) => (c.isGroup ? Object.keys(groupOf(c._group).members) : [c._user, c._target]);
function chatView(c, u, forList) {
  const g = c.isGroup ? db.groups[c._group] : null;
  const other = !c.isGroup && u ? db.users[c._user === u._id ? c._target : c._user] : null;
  // A list entry's _user is the other party of a one-to-one chat; a group's entry has none (its sender is in user).
  return { _id: c._id, _channel: c._channel, _user: forList && g ? undefined : pub(forList && other ? other : db.users[c._user]), user: db.users[c._user].name,
    text: c.deletedFor[u && u._id] ? '' : c.text, type: c.type, attachments: c.attachments, createdAt: c.createdAt, modifiedAt: c.modifiedAt,
    deleted: !!c.deletedFor[u && u._id], _targetUsers: c.isGroup ? [] : [c._target], _group: g ? groupView(g, u) : undefined,
    _parent: c._parent && db.chats[c._parent] ? chatView(db.chats[c._parent], u) : undefined,
    readStatus: c.seenBy[c.isGroup ? '' : c._target] ? 'SEEN' : 'SENT',
    blocked: !!(other && db.users[u._id].blocked && db.users[u._id].blocked[other._id]), notify: !(u && (db.users[u._id].muted || {})[c.isGroup ? c._group : other && other._id]) };
}
const visibleChats = (s, u, key) => list(db.chats).filter((c) => c._channel === s && convKey(c) === key && !c.clearedFor[u._id]);
// The conversation a request names: a group (isGroup, or only _group given) or the other user.
function convOf(d, u) {
  const isGroup = d.isGroup === true || d.isGroup === 'true' || (!!d._group && (!d._target || d._target === d._group));
  const target = isGroup ? d._group || d._target : d._target || d._targetUser || arr(d._targetUsers)[0];
  return { isGroup, _group: isGroup ? need(target, '_group') : '', _target: isGroup ? '' : need(target, '_target'), _user: u._id };
}
function chatTarget(d, u) {
  const t = convOf(d, u);
  if (t.isGroup) { if (!inGroup(groupOf(t._group), u)) fail(E.NOT_ALLOWED, 'Join the group first'); } else if (!db.users[t._target]) fail(E.NOT_FOUND, 'User not found');
  return t;
}

// ---- alerts --------------------------------------------------------------------------------
// An alert's row reads "<action>: <object>" (e.g. "Ann posted: <the post's text>") under its title (who did it) and
// subtitle (the group it happened in); kind (post, react, comment, task) is what the stand-in counts by.
const groupName = (p) => (p._group && db.groups[p._group] ? db.groups[p._group].name : '');
function alert(uid, channel, a, ctx) {
  const al = Object.assign({ _id: oid(), _owner: uid, _channel: channel, read: false, seen: false, modifiedAt: now(), createdAt: now(), notificationType: 0 }, a);
  db.alerts[al._id] = al;
  ctx.push([uid], '/user/alerts/add', () => alertView(al), true);
  return al;
}
const alertView = (a) => { const o = Object.assign({}, a); delete o._owner; return o; };

// ---- handlers: path -> (d, ctx) => result ----------------------------------------------------
const H = {};
const on = (paths, fn) => paths.split(' ').forEach((p) => { H[p] = fn; });
const ok = (message) => ({ message });

// users, sign-in and registration
on('/v3/groupe/login/info', (d) => { const u = userByName(need(d.username, 'username'));
  if (String(u.username).toLowerCase() !== String(d.username).toLowerCase()) fail(12010, 'Linked to a different username'); // the e-mail or mobile of an account named otherwise
  return { isUsernameSet: !!u.username, isUserVerified: u.verified, isPinSet: !!u.pin, isPasswordSet: !!u.password }; });
on('/v1/groupe/login/pin', (d) => { const u = userByName(need(d.username, 'username')); if (!u.verified) fail(E.PLEASE_VERIFY, 'Verify your account first');
  checkPin(u, d.pin); return { token: issueToken(u, d) }; });
on('/v3/groupe/login/password /v1/groupe/sign', (d) => { const u = userByName(need(d.username, 'username')); checkPassword(u, d.password);
  return { token: issueToken(u, d), verified: u.verified }; });
on('/v3/groupe/login/otp /resend/login/otp', (d) => { const u = userByName(need(d.username, 'username')); issueCode(u, 'otp'); return ok('A one-time code was sent'); });
on('/v3/groupe/login/otp/verify', (d) => { const u = userByName(need(d.username, 'username')); useCode(u, 'otp', d.otp || d.verificationCode || d.code);
  u.verified = true; return { token: issueToken(u, d) }; });
on('/v4/groupe/user/register', (d) => {
  let u = findUser(need(d.username, 'username'));
  if (u && u.verified) fail(E.USERNAME_EXISTS, 'Username already exists');
  if (!u) u = newUser(d);
  if (d.pin) u.pin = hash(d.pin);
  if (d.password) setPassword(u, d.password);
  issueCode(u, 'verify');
  return ok('A verification code was sent');
});
on('/v4/groupe/user/verify', (d) => { const u = userByName(need(d.username, 'username')); useCode(u, 'verify', d.verificationCode);
  u.verified = true; return { token: issueToken(u, d) }; });
on('/v3/user/resend/verificationcode', (d) => { const u = userOf(d) || userByName(d.username || d.email || d.mobileNumber); issueCode(u, 'verify'); return { verified: u.verified }; });
on('/set/pin', (d) => { const u = me(d); u.pin = hash(need(d.pin, 'pin')); u.pinFails = 0; return ok('PIN set'); });
on('/v3/pin/update', (d) => { const u = me(d); if (d.password !== undefined) checkPassword(u, d.password); else checkPin(u, d.oldPin);
  u.pin = hash(need(d.newPin, 'newPin')); return ok('PIN changed'); });
on('/v1/pin/reset', (d) => { const u = userByName(need(d.username, 'username')); issueCode(u, 'pin'); return ok('A PIN reset code was sent'); });
on('/v1/pin/reset/update', (d) => { const u = userByCode(d, 'pin', d.vc);
  if (d.pin !== d.confirm_pin) fail(E.BAD_REQUEST, 'PINs do not match'); useCode(u, 'pin', d.vc); u.pin = hash(d.pin); u.pinFails = 0; return ok('PIN reset'); });
on('/v3/password/reset /wso2/password/reset', (d) => { const u = userByName(need(d.username, 'username')); issueCode(u, 'password'); return ok('A password reset code was sent'); });
on('/v3/password/reset/update /wso2/password/reset/update', (d) => { const u = userByCode(d, 'password', d.vc); useCode(u, 'password', d.vc);
  setPassword(u, d.password, d.confirm_password); return ok('Password changed'); });
on('/v3/password/update /wso2/password/update', (d) => { const u = me(d); checkPassword(u, d.currentPassword); setPassword(u, d.password, d.confirm_password); return ok('Password changed'); });
on('/v3/credentials/set', (d) => { const t = db.users[d._user]; const u = userOf(d) || (t && !t.password ? t : me(d));
  if (d.username && d.username !== u.username) { if (findUser(d.username)) fail(E.USERNAME_EXISTS, 'Username already exists'); u.username = d.username; }
  if (d.password) setPassword(u, d.password, d.confirm_password); if (d.pin) u.pin = hash(d.pin); return ok('Credentials saved'); });
on('/v3/username/forgot', (d) => { const u = userByName(d.email || d.mobile); issueCode(u, 'username'); return ok('Your username was sent'); });
// The tenants' password policy (one for all here), also as the app reads it: the pattern its rules make, the
// hint and error texts, and the length bounds.
const POLICY = { minLength: 8, maxLength: 64, upperCase: 0, lowerCase: 0, numeric: 0, specialChars: 0 };
on('/tenant/passwordpolicy', () => { const p = POLICY;
  const kinds = [['upperCase', 'A-Z', 'capital letter'], ['lowerCase', 'a-z', 'small letter'], ['numeric', '0-9', 'digit'], ['specialChars', '^A-Za-z0-9', 'special character']].filter(([k]) => p[k] > 0);
  const rules = p.minLength + ' to ' + p.maxLength + ' characters' + kinds.map(([k, , name]) => ', ' + p[k] + ' ' + name + (p[k] > 1 ? 's' : '')).join('');
  return { passwordPolicy: Object.assign({}, p, { enable: true, pattern: '^' + kinds.map(([k, c]) => '(?=(?:.*[' + c + ']){' + p[k] + '})').join('') + '.{' + p.minLength + ',' + p.maxLength + '}$',
    infoMsg: 'Use ' + rules + '.', errorMsg: 'The password needs ' + rules + '.', min: { length: p.minLength, errorMsg: 'At least ' + p.minLength + ' characters' },
    max: { length: p.maxLength, errorMsg: 'At most ' + p.maxLength + ' characters' } }) }; });
on('/user/bytoken /v3/groupe/user/bytoken /wso2/user/bytoken', (d) => full(me(d)));
on('/user/byemail', (d) => full(userByName(need(d.email, 'email'))));
on('/user/create', (d) => { if (findUser(d.username || d.email)) fail(E.USERNAME_EXISTS, 'User already exists'); const u = newUser(d);
  return Object.assign(full(u), { token: issueToken(u, d) }); });
on('/user/update', (d) => { const u = me(d);
  for (const k of ['firstName', 'lastName', 'name', 'language', 'autoTranslate', 'androidToken', 'profileImage', 'thumbNailImage', 'jobTitle', 'lastActiveChannel', 'customUserdetails'])
    if (d[k] !== undefined && d[k] !== null) u[k] = d[k];
  if (d.firstName !== undefined || d.lastName !== undefined) u.name = (u.firstName + ' ' + u.lastName).trim() || u.name;
  u.modifiedAt = now(); return full(u); });
on('/v2/user/profile/update', (d) => H['/user/update'](d));
on('/v2/user/profile', (d) => { me(d); const t = db.users[d.targetUserId] || fail(E.NOT_FOUND, 'User not found');
  return Object.assign(pub(t), { customUserdetails: t.customUserdetails || [], status: 'ACTIVE', online: {} }); });
// The web apps' bridge (getUserInfoByEmail) asks with e-mails under userIds; ids are answered too.
on('/users', (d) => { me(d); return arr(d.users || d._users || d.userIds).map((id) => pub(db.users[id] || findUser(id))).filter(Boolean); });
// The app asks this at each sign-in and each return to the foreground: the pushes it was sent are done with (the stand-in
// keeps no count of them); the device's push token (androidToken) stays, for the pushes still to come.
on('/user/notifications/reset', (d) => { me(d); return ok('Notifications reset'); });
// The scheme the app's SSO pages (HybridWebLoginFragment, HybridWebLogoutFragment) wait for.
const HYBRID_APP = 'com.example.hybridapp';
// An SSO sign-out is answered with the web logout page, which ends at the hybrid app's com.example.hybridapp://wso2/logout
// (where HybridWebLogoutFragment looks for it), whatever app the request names.
on('/user/logout /groupe/logout /wso2/logout', (d) => { const u = userOf(d); if (u) delete db.tokens[d.token];
  return d.tenantDomain ? { redirectLink: base + '/wso2/signout' } : ok('Logged out'); });
on('/user/consent/check', () => true);
on('/user/consent/save', (d) => { const u = me(d); u.consent = strip(d); return ok('Consent saved'); });
on('/user/email_mobile/list', (d) => { const u = me(d); return { list: [u.email && { type: 'EMAIL', value: u.email }, u.mobileNumber && { type: 'MOBILE', value: u.mobileNumber }].filter(Boolean) }; });
on('/get/user/registered/email', (d) => { const u = userOf(d) || userByName(d.username); return { email: u.email }; });
on('/device/list', (d) => { const u = me(d); return { devices: (db.devices[u._id] || []).map((x) => ({ _id: x._id, userAgent: x.userAgent, lastUsedAt: x.lastUsedAt, currentDevice: x.token === d.token })) }; });
on('/device/remove', (d) => { const u = me(d); const ids = arr(d._userDevices);
  db.devices[u._id] = (db.devices[u._id] || []).filter((x) => { if (ids.includes(x._id)) { delete db.tokens[x.token]; return false; } return true; }); return ok('Devices removed'); });
// The lowest app version the server accepts, as an admin console sets it on /admin/app/version/minimum (with the
// update dialog's title, detail and store url); an older app (user_agent.app.version) is told to update (426).
let minimumVersion = { version: '' };
const olderThan = (a, b) => { const x = String(a || '0').split('.').map(Number); const y = String(b).split('.').map(Number);
  for (let i = 0; i < Math.max(x.length, y.length); i++) if ((x[i] || 0) !== (y[i] || 0)) return (x[i] || 0) < (y[i] || 0); return false; };
on('/app/version/check', (d) => { const ua = typeof d.user_agent === 'string' ? JSON.parse(d.user_agent) : d.user_agent || {};
  if (minimumVersion.version && olderThan((ua.app || {}).version, minimumVersion.version)) {
    throw Object.assign(new ApiError(426, 'Update required'), { extra: { title: minimumVersion.title, detail: minimumVersion.detail, url: minimumVersion.url } }); }
  return true; });
on('/admin/app/version/minimum', (d) => { me(d); minimumVersion = { version: d.version || '', title: d.title || '', detail: d.detail || '', url: d.url || '' }; return minimumVersion; });
on('/app/config', () => [{ channelId: '', urls: {} }]);
on('/helptips', (d) => ({ version: String(d.version || '1'), config: '{}' }));
on('/user/appuse /analytics/event/app/open', (d) => { const u = userOf(d); (db.usage = db.usage || []).push({ user: u && u._id, at: now(), data: strip(d) }); return ok('Recorded'); });

// spots
on('/v2/channel/create', (d) => newSpotView(d));
function newSpotView(d) { const u = me(d); return spotView(newSpot(d, u), u); }
on('/v4/channels /v5/user/channels /wso2/user/channels', (d, ctx) => { const u = me(d);
  const out = list(db.spots).filter((s) => s.members[u._id] && !s.deleted).map((s) => spotView(s, u));
  if (!out.length && ctx.path !== '/v4/channels') fail(E.NO_SPOT, 'You have not joined any spot yet');
  return out; });
on('/wso2/user/channels/light', (d) => { const u = me(d); return list(db.spots).filter((s) => s.members[u._id]).map((s) => ({ _id: s._id, name: s.name, image: s.image, logo: s.logo })); });
on('/v4/enterprise/spot', (d) => { const u = userOf(d); return list(db.spots).filter((s) => !d.tenantDomain || s.tenantDomain === d.tenantDomain).map((s) => spotView(s, u)); });
on('/v6/channel', (d) => { const u = userOf(d);
  const s = d.discoverCode ? list(db.spots).find((x) => x.discoverCode === String(d.discoverCode).toUpperCase()) : db.spots[spotId(d)];
  return s ? spotView(s, u) : fail(1406, 'Spot not found'); });
on('/channel/join', (d) => { const u = me(d); return joinSpot(spotOf(d), u); });
on('/channel/leave /channel/screen/join /channel/screen/leave', (d) => { const u = me(d); const s = spotOf(d); return { _channel: s._id, _user: u._id }; });
on('/channel/exit', (d) => { const u = me(d); const s = spotOf(d); mustJoin(s, u); if (s.members[u._id].owner) fail(E.NOT_ALLOWED, 'The owner cannot leave the spot');
  delete s.members[u._id]; return { _channel: s._id }; });
on('/get/user/channel/status', (d) => { const u = me(d); const s = spotOf(d); return { _user: u._id, _channel: s._id, status: (member(s, u) || {}).status || '' }; });
on('/channel/preferences/update', (d, ctx) => { const u = me(d); const s = spotOf(d); mustAdmin(s, u);
  Object.assign(s.preferences, d.preferences || strip(d)); ['_channel', '_user', '_owner', 'channelId', 'ownerId', 'discoverCode'].forEach((k) => delete s.preferences[k]);
  s.modifiedAt = now(); const r = Object.assign({}, s.preferences, { _user: u._id, _channel: s._id });
  ctx.push(memberIds(s), '/channel/preferences/update', () => r);
  if ('actions_enabled' in (d.preferences || d)) ctx.push(memberIds(s), '/channel/actions/enable', () => ({ _channel: s._id,
    ACTION_TAB_STATUS: s.preferences.actions_enabled ? 'COMPLETED' : 'DISABLED', message: 'Actions ' + (s.preferences.actions_enabled ? 'enabled' : 'disabled') }));
  return r; });
on('/channel/branding/update', (d) => { const u = me(d); const s = spotOf(d); mustAdmin(s, u);
  if (d.logo !== undefined) s.logo = d.logo; if (d.image !== undefined || d.cover !== undefined) s.image = d.image || d.cover; s.modifiedAt = now(); return spotView(s, u); });
// The spot's Branch link (feature launch_spot), which also carries launch_spot=<id> for the app's QR scanner.
on('/spot/launch_url', (d) => { const s = spotOf(d); s.launchLink = s.launchLink || issueLink('launch_spot', { channelId: s._id }) + '?launch_spot=' + s._id;
  return { url: s.launchLink, discoverCode: s.discoverCode }; });
on('/spot/admin/details', (d) => { const u = me(d); const s = spotOf(d); const m = member(s, u) || {}; const a = !!m.admin;
  return { _id: s._id, isOwner: !!m.owner, consolidatedPermissions: { SPOT: { PERMISSIONS: { _SHOW: a, UPDATE: a }, BRANDING: { _SHOW: a, UPDATE: a, VIEW: a }, SOCIAL: { _SHOW: a, UPDATE: a, VIEW: a } },
    USERS: { _SHOW: a, INVITATION: { VIEW: a, SEND: a, DISCARD: a }, PENDING_APPROVALS: { VIEW: a, APPROVE: a, REJECT: a },
      PENDING_VERIFICATIONS: { VIEW: a, GET_CODE: a }, ACTIVE: { VIEW: a, BLOCK: a, DELETE: a }, BLOCKED_USERS: { VIEW: a, UNBLOCK: a } } } }; });
// A tenant's login page ends at the hybrid app's com.example.hybridapp://wso2/success (where HybridWebLoginFragment looks for
// it), whatever app the request names (the app sends com.example.app here).
on('/wso2/loginurl/bydomain', (d) => ({ redirectLink: base + '/wso2/login?app=' + HYBRID_APP + '&tenantDomain=' + encodeURIComponent(d.domain || d.tenantDomain || '') }));
// A member's settings are {keyName: on}; the app reads them as groups of labelled keys and sends back {keyName: on}.
const NOTIFICATION_KEYS = [['posts', 'New posts'], ['comments', 'Comments on my posts'], ['chats', 'Chat messages'], ['alerts', 'Alerts']];
const notificationView = (m) => ({ notificationSettings: [{ name: 'Push notifications', order: 1, groups: [{ group: 'spot', groupLabel: '',
  keys: NOTIFICATION_KEYS.map(([k, name], i) => ({ keyName: k, name, order: i + 1, value: !m.notificationSettings || m.notificationSettings[k] !== false })) }] }] });
on('/v2/user/notification/settings', (d) => { const u = me(d); const s = spotOf(d); mustJoin(s, u); return notificationView(s.members[u._id]); });
on('/v2/user/notification/settings/update', (d) => { const u = me(d); const s = spotOf(d); mustJoin(s, u); const m = s.members[u._id];
  m.notificationSettings = Object.assign(m.notificationSettings || {}, need(d.notificationSettings, 'notificationSettings')); return notificationView(m); });
on('/workflow/tasks/count/unread', (d) => { const u = me(d); return { count: list(db.alerts).filter((a) => a._owner === u._id && a._channel === spotId(d) && a.kind === 'task' && !a.read).length }; });
on('/action/feed/notify', () => true);

// user registration into a spot with a verification code
function spotRegister(d) {
  const s = spotOf(d); let u = userOf(d) || findUser(d.email || d.mobileNumber || d.username);
  if (!u) u = newUser(d);
  if (d.pin) u.pin = hash(d.pin);
  const m = s.members[u._id] || (s.members[u._id] = {});
  if (m.status === 'JOINED') fail(1901, 'You are already registered in this spot');
  Object.assign(m, { userEmail: d.email || u.email, userMobile: d.mobileNumber || u.mobileNumber });
  if (s.approval === 'MANUAL') m.status = 'PENDING_APPROVAL'; else { m.status = 'PENDING_VERIFICATION'; issueCode(u, 'spot:' + s._id); }
  return { registered: true, approved: false, verified: false, userStatus: m.status, _user: pub(u), _channel: s._id, email: u.email, mobileNo: u.mobileNumber, token: issueToken(u, d) };
}
function spotVerify(d) {
  const s = spotOf(d); const u = userOf(d) || db.users[d._user] || fail(E.NOT_FOUND, 'User not found');
  useCode(u, 'spot:' + s._id, d.verificationCode); u.verified = true;
  s.members[u._id] = Object.assign(s.members[u._id] || {}, { status: 'JOINED', joinedAt: now() });
  return { userStatus: s.members[u._id].status, token: d.token && db.tokens[d.token] ? d.token : issueToken(u, d), _channel: s._id };
}
on('/user/register /v4/groupe/channel/register', spotRegister);
on('/user/verify /v4/groupe/channel/verify', spotVerify);

// alerts
on('/user/alerts', (d) => { const u = me(d); const s = spotId(d);
  const mine = list(db.alerts).filter((a) => a._owner === u._id && (!s || a._channel === s));
  return { channel: s || '', alerts: page(mine, d.options, 'createdAt').map(alertView), unreadCount: mine.filter((a) => !a.read).length }; });
on('/get/unread/alerts/count', (d) => { const u = me(d); return { count: list(db.alerts).filter((a) => a._owner === u._id && a._channel === spotId(d) && !a.seen).length }; });
on('/alerts/seen', (d) => { const u = me(d); list(db.alerts).forEach((a) => { if (a._owner === u._id && a._channel === spotId(d)) a.seen = true; }); return ok('Seen'); });
on('/user/alerts/readall', (d) => { const u = me(d); list(db.alerts).forEach((a) => { if (a._owner === u._id && (!spotId(d) || a._channel === spotId(d))) a.read = a.seen = true; }); return ok('Read'); });
on('/user/alerts/read/selected', (d) => { const u = me(d); arr(d.pnIds).concat(arr(d.alerts)).forEach((id) => { const a = db.alerts[id && id._id || id]; if (a && a._owner === u._id) a.read = true; }); return ok('Read'); });

// posts
on('/post/create /genericapproval/post/create /generic-card/post/create /v2/post/create/forgroup /genericapproval/post/create/forgroup /generic-card/post/create/forgroup',
  (d, ctx) => createPost(d, ctx, ctx.path));
on('/post/edit', (d, ctx) => { const u = me(d); const p = postOf(d._id); if (p._user !== u._id) fail(E.NOT_ALLOWED, 'Only the author can edit a post');
  for (const k of ['text', 'richText', 'attachments', 'template', 'type']) if (d[k] !== undefined) p[k] = d[k];
  Object.assign(p.data, strip(d)); delete p.data.richText; p.modifiedAt = now(); ctx.push(audience(p._channel, p._group), '/post/edit', (x) => postView(p, x)); return postView(p, u); });
on('/post/delete', (d, ctx) => { const u = me(d); const p = postOf(d._id); const s = db.spots[p._channel];
  if (p._user !== u._id && !(s.members[u._id] || {}).admin) fail(E.NOT_ALLOWED, 'Only the author or an admin can delete a post');
  p.deleted = true; p.modifiedAt = now(); ctx.push(audience(p._channel, p._group), '/post/delete', (x) => postView(p, x)); return postView(p, u); });
on('/post/pin /post/unpin', (d, ctx) => { const u = me(d); const p = postOf(d._post || d._id); mustAdmin(db.spots[p._channel], u);
  p.sticky = ctx.path === '/post/pin'; p.modifiedAt = now(); ctx.push(audience(p._channel, p._group), ctx.path, (x) => postView(p, x)); return postView(p, u); });
on('/disable/comments/for/post', (d, ctx) => { const u = me(d); const p = postOf(d._post || d._id); if (p._user !== u._id) mustAdmin(db.spots[p._channel], u);
  p.commentsDisabled = d.disableComment !== undefined ? d.disableComment === true || d.disableComment === 'true' : !p.commentsDisabled;
  ctx.push(audience(p._channel, p._group), '/disable/comments/for/post', (x) => postView(p, x)); return postView(p, u); });
// Newest first by the date the app's sortField names (modifiedAt for the spot's UPDATED order, else createdAt); what the
// asker reported stays out, as in the comment lists.
const feed = (d, pick) => { const u = me(d); const s = spotOf(d.isGroup || d._group ? Object.assign({}, d, { _channel: d._channel || (db.groups[d._group] || {})._channel }) : d); mustJoin(s, u);
  return page(list(db.posts).filter((p) => p._channel === s._id && !p.deleted && !(p.reports || {})[u._id] && pick(p, u)), d.options, ((d.options || {}).sortField || {}).modifiedAt ? 'modifiedAt' : 'createdAt').map((p) => postView(p, u)); };
// Pinned posts come only on the sticky paths: the app shows them in its pinned card.
on('/v7/socialfeed', (d) => feed(d, (p) => !p.sticky && (!p._group || (db.groups[p._group] && db.groups[p._group].preferences.listInActivityFeed !== false))));
on('/sticky/posts', (d) => feed(d, (p) => p.sticky && !p._group));
on('/v5/group/feed', (d) => feed(d, (p) => p._group === d._group && !p.sticky));
on('/v1/group/feed/sticky', (d) => feed(d, (p) => p._group === d._group && p.sticky));
on('/spotlight/posts', (d) => feed(d, (p, u) => p.isSpotlight && !(p.actedOn || {})[u._id]));
on('/acted/on/posts', (d) => { const u = me(d); arr(d.postIds).forEach((id) => { const p = db.posts[id]; if (p) (p.actedOn = p.actedOn || {})[u._id] = now(); }); return ok('Marked'); });
// A poll card sends its vote ({_poll, answerOptions}) to its action's path: the member's answers replace any earlier ones.
function vote(d, u, ctx) {
  const p = list(db.posts).find((x) => !x.deleted && x._channel === d.channelId && ((x.data.sponsoredData || {}).poll || {})._id === d._poll) || fail(E.NOT_FOUND, 'Poll not found');
  if (ctx.path.endsWith('/set')) { const ids = arr(d.answerOptions).filter((id) => arr(p.data.sponsoredData.poll.answerOptions).some((o) => o._id === id));
    if (!ids.length) fail(E.BAD_REQUEST, 'answerOptions is required'); (p.votes = p.votes || {})[u._id] = ids; p.modifiedAt = now(); }
  return pollView(p, u);
}
// actions of actionable posts: the setState/getState paths a post's action names; the user's choice is kept per event and action
on('/genericapproval/action/set /genericapproval/action/get', (d, ctx) => { const u = me(d); mustJoin(spotOf({ _channel: d.channelId }), u);
  if (d._poll) return vote(d, u, ctx);
  const p = list(db.posts).find((x) => !x.deleted && x._channel === d.channelId && (x.data.sponsoredData || {}).eventId === d.eventId) || fail(E.NOT_FOUND, 'Event not found');
  const a = arr(p.data.sponsoredData.actions).find((x) => (d.postActionId && x._id === d.postActionId) || (d.actionId && x.actionId === d.actionId)) || fail(E.NOT_FOUND, 'Action not found');
  const key = u._id + ':' + (a._id || a.actionId); p.chosen = p.chosen || {};
  const refresh = String(p.data.onAction || '').toLowerCase() === 'refresh';
  if (ctx.path.endsWith('/set')) {
    // A post that refreshes on its actions (an event's Going / Can't go) holds one answer of the user's at a time.
    if (refresh) for (const x of arr(p.data.sponsoredData.actions)) delete p.chosen[u._id + ':' + (x._id || x.actionId)];
    p.chosen[key] = d.status; p.modifiedAt = now();
  }
  // Such a post's card is redrawn from the answer: the post as the feed gives it, each action's state as this user chose it.
  if (refresh && ctx.path.endsWith('/set')) return actedPost(p, u);
  return { [String(a.responsePath).toLowerCase()]: p.chosen[key] === a.selectedState, status: p.chosen[key] || a.normalState }; });
const actedPost = (p, u) => { const v = postView(p, u); const chosen = p.chosen || {};
  v.sponsoredData = Object.assign({}, v.sponsoredData, { actions: arr(v.sponsoredData.actions).map((x) => Object.assign({}, x, { status: chosen[u._id + ':' + (x._id || x.actionId)] || x.normalState })) });
  return v; };
on('/v4/posts', (d) => { const u = me(d); const p = postOf(d._post || (d.options && d.options.startId) || d._id); return [postView(p, u)]; });
on('/post/lastmodifieddate', (d) => { const u = me(d); const s = spotId(d) || (db.groups[d._group] || {})._channel;
  const ps = list(db.posts).filter((p) => p._channel === s && (!d._group || p._group === d._group)); if (u && !ps.length) return { modifiedAt: db.spots[s] ? db.spots[s].modifiedAt : now() };
  return { modifiedAt: ps.map((p) => p.modifiedAt).sort().pop() }; });
function react(d, ctx, add) {
  const u = me(d); const item = d._comment ? db.comments[d._comment] || fail(1022, 'Comment not found') : postOf(d._post);
  const s = db.spots[item._channel]; mustJoin(s, u);
  if (s.preferences.like_enabled === false) fail(1709, 'Reactions are disabled in this spot');
  if (add) item.reactions[u._id] = Number(d.reaction) || 0; else delete item.reactions[u._id];
  const post = db.posts[d._comment ? item._post : item._id];
  // A comment's like carries only its _comment: the app takes a like with _post as the post's.
  const like = { _id: oid(), _user: u._id, user: u.name, userDetails: pub(u), _channel: item._channel, _post: d._comment ? undefined : postView(post, u),
    _comment: d._comment ? commentView(item, u) : undefined, reaction: item.reactions[u._id] || 0, createdAt: now(), modifiedAt: now(), deleted: !add };
  ctx.push(audience(post._channel, post._group), ctx.path, (x) => Object.assign({}, like, { _post: d._comment ? undefined : postView(post, x), _comment: d._comment ? commentView(item, x) : undefined }));
  if (add && post._user !== u._id && !d._comment) alert(post._user, post._channel, { _user: u._id, user: u.name, _post: post._id, _group: post._group, kind: 'react', action: u.name + ' reacted to your post', object: post.text, title: u.name, subtitle: groupName(post) }, ctx);
  return like;
}
on('/react', (d, ctx) => react(d, ctx, true));
on('/unreact', (d, ctx) => react(d, ctx, false));
const people = (map, u) => Object.entries(map).map(([id, v]) => ({ _user: pub(db.users[id]), createdAt: typeof v === 'string' ? v : now(), reaction: typeof v === 'number' ? v : undefined }));
// A comment's likes and reactions are asked for with its _comment alone (the comment's reactions screen).
on('/v2/likes /v2/reactions /post/readBy /post/views', (d, ctx) => { const u = me(d);
  const p = d._comment && ctx.path.startsWith('/v2/') ? db.comments[d._comment] || fail(1022, 'Comment not found') : postOf(d._post);
  if (ctx.path === '/post/views') p.views[u._id] = p.views[u._id] || now();
  const key = { '/v2/likes': 'likes', '/v2/reactions': 'reactions', '/post/readBy': 'readBy', '/post/views': 'views' }[ctx.path];
  const src = key === 'likes' || key === 'reactions' ? p.reactions : p[key];
  // A page (from 0) of options.pageSize people, as the interactions screens ask while scrolling; a reaction
  // (0 is Like) narrows likes and reactions to the people who chose that one, only a request without one lists them all.
  const r = { _post: p._post || p._id, _channel: p._channel }; r[key] = adminPage(people(src, u).filter((x) => src !== p.reactions || d.reaction === undefined || d.reaction === null || x.reaction === Number(d.reaction)), d.options || {}); return r; });
on('/chat/viewers', (d) => { const u = me(d); const c = db.chats[d._chat] || fail(E.NOT_FOUND, 'Message not found');
  return { _channel: c._channel, views: adminPage(people(c.seenBy, u).filter((x) => x._user), d.options || {}) }; });
on('/v2/reactions/count', (d) => { const u = me(d); const item = d._comment ? db.comments[d._comment] : postOf(d._post); const n = {};
  for (let i = 0; i <= 4; i++) n[i] = Object.values(item.reactions).filter((v) => v === i).length; return { _post: d._post, _channel: item._channel, reactionsCount: n }; });
on('/spamtypes', () => ['Spam', 'Abusive', 'Inappropriate', 'Other'].map((name, i) => ({ _id: crypto.createHash('md5').update(name).digest('hex').slice(0, 24), name, description: name, deleted: false })));
on('/reportspam /v2/report/comment /v2/report/comment/ingroup', (d) => { const u = me(d); const target = d._comment ? db.comments[d._comment] : postOf(d._post);
  if (!target) fail(1022, 'Comment not found'); (target.reports = target.reports || {})[u._id] = d._type || ''; target.isMarkedSpam = true;
  const r = { _id: oid(), _user: u._id, _post: d._comment ? target._post : d._post, _comment: d._comment, _channel: target._channel, _type: d._type, _group: d._group };
  if (!d._comment) return r;
  // A comment's report comes with its post and the post's newest comment the reporter still sees (the card's preview).
  const last = page(list(db.comments).filter((c) => c._post === target._post && !c.deleted && !c._parent && !(c.reports || {})[u._id]), { pageSize: 1 }, 'createdAt')[0];
  return { _post: target._post, spamReport: r, lastComment: last && commentView(last, u) }; });
on('/transcode/retry', (d) => ({ _transcode: d._transcode, status: 'COMPLETED' }));
// Signed upload links: the file is PUT to /uploads/<key> and read back from the same address.
on('/v2/signedurl', () => { const k = oid(); const url = base + '/uploads/' + k; return { key: k, putSignedUrl: url, getSignedUrl: url, signedUrl: url }; });
on('/v3/signedurl', () => { const k = oid(); const t = oid(); const v = base + '/uploads/' + k; const th = base + '/uploads/' + t;
  return { key: k, videoFileName: k, thumbnailFileName: t, putVideoSignedUrl: v, getVideoSignedUrl: v, videoSignedUrl: v, signedUrl: v, putThumbnailSignedUrl: th, getThumbnailSignedUrl: th, thumbnailSignedUrl: th }; });

// comments
on('/comment/create /comment/create/forgroup', (d, ctx) => { const u = me(d); const p = postOf(d._post || (db.comments[d._parent] || {})._post);
  const s = db.spots[p._channel]; mustJoin(s, u);
  if (p.commentsDisabled || s.preferences.comment_enabled === false) fail(1711, 'Comments are disabled for this post');
  const id = d._id && !db.comments[d._id] ? d._id : oid();
  const c = { _id: id, _post: p._id, _parent: d._parent || '', _channel: p._channel, _group: p._group, _user: u._id, text: d.text || '',
    attachments: arr(d.attachments), data: strip(d), reactions: {}, createdAt: now(), modifiedAt: now() };
  db.comments[id] = c; p.modifiedAt = now();
  ctx.push(audience(p._channel, p._group), ctx.path, (x) => commentAnswer(c, x));
  if (p._user !== u._id) alert(p._user, p._channel, { _user: u._id, user: u.name, _post: p._id, _comment: id, _group: p._group, kind: 'comment', action: u.name + ' commented', object: c.text, title: u.name, subtitle: groupName(p) }, ctx);
  return commentAnswer(c, u); });
on('/comment/edit', (d, ctx) => { const u = me(d); const c = db.comments[d._id] || fail(1022, 'Comment not found'); if (c._user !== u._id) fail(E.NOT_ALLOWED, 'Only the author can edit a comment');
  if (d.text !== undefined) c.text = d.text; if (d.attachments !== undefined) c.attachments = arr(d.attachments); c.modifiedAt = now();
  ctx.push(audience(c._channel, c._group), '/comment/edit', (x) => commentAnswer(c, x)); return commentAnswer(c, u); });
on('/v2/comment/_delete', (d, ctx) => { const u = me(d); const c = db.comments[d._id]; if (!c || c.deleted) fail(1022, 'Comment not found');
  if (c._user !== u._id && !(db.spots[c._channel].members[u._id] || {}).admin) fail(E.NOT_ALLOWED, 'Only the author or an admin can delete a comment');
  c.deleted = true; const rest = list(db.comments).filter((x) => x._post === c._post && !x.deleted && !x._parent);
  const r = (x) => ({ deletedComment: commentView(c, x), comments: page(rest, { pageSize: d.feedPageSize || 20 }, 'createdAt').map((y) => commentView(y, x)) });
  ctx.push(audience(c._channel, c._group), '/v2/comment/_delete', r); return r(u); });
// What the asker reported stays out of the list, as the report's answer leaves it out.
on('/v2/comments', (d) => { const u = me(d); const all = list(db.comments).filter((c) => !c.deleted && !(c.reports || {})[u._id] && (d._parent ? c._parent === d._parent : c._post === d._post && !c._parent));
  return { data: page(all, d.options, 'createdAt').map((c) => commentView(c, u)), count: all.length }; });

// chats
on('/chat/create', (d, ctx) => { const u = me(d); const s = spotOf(d); mustJoin(s, u); const t = chatTarget(d, u);
  if (!t.isGroup && ((db.users[t._target].blocked || {})[u._id] || (u.blocked || {})[t._target])) fail(11075, 'This conversation is blocked');
  const id = d._id && !db.chats[d._id] ? d._id : oid();
  const c = Object.assign(t, { _id: id, _channel: s._id, text: d.text || '', type: d.type || 'text', attachments: arr(d.attachments), _parent: d._parent || d.parentMessageId || '',
    seenBy: { [u._id]: now() }, deletedFor: {}, clearedFor: {}, createdAt: now(), modifiedAt: now() });
  db.chats[id] = c;
  ctx.push(chatParties(c), '/chat/create', (x) => chatView(c, x)); return chatView(c, u); });
on('/chat/messages /v2/chat/messages', (d, ctx) => { const u = me(d); const s = spotOf(Object.assign({}, d, { _channel: d._channel || d._id })); const t = chatTarget(d, u);
  const o = d.options || {}; const all = visibleChats(s._id, u, convKey(t)).filter((c) => !o.searchText || c.text.toLowerCase().includes(String(o.searchText).toLowerCase()));
  const opts = { startId: o.startId, after: o.after, pageSize: o.pageSize || (o.before > 0 ? o.before : o.after) || 30 };
  // The page (the newest, or the nearest to startId) in the order the app lists it: oldest first.
  const out = page(all, opts, 'createdAt').sort((a, b) => a.createdAt.localeCompare(b.createdAt) || a._id.localeCompare(b._id)).map((c) => chatView(c, u));
  return ctx.path === '/v2/chat/messages' ? { data: out, count: out.length, matchIds: out.map((c) => c._id) } : out; });
on('/v4/chat_group/list /chat_group/explore', (d, ctx) => { const u = me(d); const s = spotOf(d); mustJoin(s, u);
  const gs = list(db.groups).filter((g) => g._channel === s._id && !g.deleted && g.chatEnabled !== false);
  // My chats: each conversation by its newest message, newest first; a joined group's carries _group.
  const last = {}; for (const c of list(db.chats)) if (c._channel === s._id && (c.isGroup ? gs.some((g) => g._id === c._group && inGroup(g, u)) : c._user === u._id || c._target === u._id) && !c.clearedFor[u._id]) {
    const k = convKey(c); if (!last[k] || last[k].createdAt < c.createdAt) last[k] = c; }
  const unread = (k) => list(db.chats).filter((c) => convKey(c) === k && !c.seenBy[u._id]).length;
  // The groups to join go to the explore screen (the JOIN CHAT GROUP tab, which joins them) a page (from 0) at a time, newest first; not to My chats.
  const toJoin = gs.filter((g) => !inGroup(g, u) && g.security !== 'PRIVATE');
  return { chats: ctx.path === '/chat_group/explore' ? [] : Object.entries(last).sort((a, b) => b[1].createdAt.localeCompare(a[1].createdAt)).map(([k, c]) => Object.assign(chatView(c, u, true), { unreadLabel: String(unread(k) || '') })),
    otherGroupsJoined: gs.filter((g) => inGroup(g, u) && !last['g:' + g._id]).map((g) => Object.assign(groupView(g, u), { unreadCount: unread('g:' + g._id) })),
    groupsToJoin: (ctx.path === '/chat_group/explore' ? page(toJoin, d.options, 'modifiedAt') : []).map((g) => groupView(g, u)),
    totalUnreadLabel: String(list(db.chats).filter((c) => c._channel === s._id && !c.seenBy[u._id] && chatParties(c).includes(u._id)).length || '') }; });
on('/chats/unreadCount', (d) => { const u = me(d); return { unreadCount: list(db.chats).filter((c) => c._channel === spotId(d) && !c.seenBy[u._id] && chatParties(c).includes(u._id)).length }; });
on('/chat/seen /chat/seen/ack /group/messages/seen/ack', (d, ctx) => { const u = me(d);
  const t = convOf(d, u);
  const cs = d._chat ? [db.chats[d._chat]].filter(Boolean) : list(db.chats).filter((c) => convKey(c) === convKey(t));
  cs.forEach((c) => { c.seenBy[u._id] = c.seenBy[u._id] || now(); });
  if (!t.isGroup && t._target) ctx.push([t._target], d._chat ? '/chat/message/seen' : '/chat/Nmessages/seen', () => ({ _chat: d._chat, otherUserId: u._id, timeStamp: now() }));
  return { _chat: d._chat, otherUserId: t._target, timeStamp: now() }; });
// A 1:1 typing push carries no _group: the app takes only a missing one for 1:1.
on('/chat/typing', (d, ctx) => { const u = me(d); const t = chatTarget(d, u); const r = { _user: u._id, _channel: spotId(d), _target: t._target || t._group, _group: t._group || undefined, username: u.name, text: d.text || '', timeout: String(d.timeout || 3) }; // seconds the indicator shows
  ctx.push(t.isGroup ? Object.keys(db.groups[t._group].members) : [t._target], '/chat/typing', () => r); return r; });
on('/chat/delete', (d, ctx) => { const u = me(d); const ids = arr(d._id); // the sender's own messages go for everyone, others' only for the asker
  ids.forEach((id) => { const c = db.chats[id]; if (c) for (const p of c._user === u._id ? chatParties(c) : [u._id]) c.deletedFor[p] = true; });
  const r = { n: ids.length, nModified: ids.length, ok: 1, _user: u._id, text: '', _ids: ids, _targetUsers: arr(d._targetUsers), _targetGroups: arr(d._targetGroups) };
  const c0 = db.chats[ids[0]]; if (c0) ctx.push(chatParties(c0), '/chat/delete', () => r); return r; });
on('/chat/clear', (d) => { const u = me(d); const t = convOf(d, u);
  list(db.chats).filter((c) => convKey(c) === convKey(t)).forEach((c) => { c.clearedFor[u._id] = true; }); return ok('Cleared'); });
on('/chat/blockuser /chat/unblockuser', (d, ctx) => { const u = me(d); const t = need(d._target, '_target'); u.blocked = u.blocked || {};
  if (ctx.path === '/chat/blockuser') u.blocked[t] = now(); else delete u.blocked[t]; return { _user: u._id, _target: t, _channel: spotId(d), enable: ctx.path === '/chat/blockuser' }; });
on('/chat/notifications/set /group/notifications/set', (d) => { const u = me(d); const t = need(d._target || d._group, '_target'); u.muted = u.muted || {};
  if (d.enable === false || d.enable === 'false') u.muted[t] = true; else delete u.muted[t];
  if (db.groups[t]) { if (u.muted[t]) db.groups[t].muted[u._id] = true; else delete db.groups[t].muted[u._id]; } return { _target: t, enable: !u.muted[t] }; });
on('/chat/leave', (d) => { const u = me(d); return { _channel: spotId(d), _user: u._id }; });

// groups
function saveGroup(d, ctx) { const u = me(d); const s = spotOf(d); mustJoin(s, u);
  const g = d._id && db.groups[d._id] ? db.groups[d._id] : { _id: oid(), _channel: s._id, _owner: u._id, members: { [u._id]: { admin: true, joinedAt: now() } }, requests: {}, muted: {}, createdAt: now() };
  if (db.groups[g._id] && !(g.members[u._id] || {}).admin) fail(E.NOT_ALLOWED, 'Only a group admin can change the group');
  Object.assign(g, { name: need(d.name, 'name'), description: d.description || '', icon: d.icon || '', security: d.security || 'PUBLIC', type: d.type, groupStyle: d.groupStyle,
    feedStyle: d.feedStyle !== false, chatEnabled: d.chatEnabled !== false, defaultGroup: !!d.defaultGroup, preferences: Object.assign({ ugc_enabled: true, listInActivityFeed: true }, d.preferences), modifiedAt: now() });
  db.groups[g._id] = g; return groupView(g, u); }
on('/group/create /group/update', saveGroup);
on('/group/delete', (d) => { const u = me(d); const g = groupOf(d._id); if (!(g.members[u._id] || {}).admin) fail(E.NOT_ALLOWED, 'Only a group admin can delete the group');
  g.deleted = true; return groupView(g, u); });
on('/v4/user/groups/meta /v1/user/groups/unjoined', (d, ctx) => { const u = me(d); const s = spotOf(d); mustJoin(s, u); const o = d.options || {};
  const gs = list(db.groups).filter((g) => g._channel === s._id && !g.deleted && (!o.searchText || g.name.toLowerCase().includes(String(o.searchText).toLowerCase())));
  const view = (x) => page(x, { pageSize: o.pageSize || 100, pageNumber: o.pageNumber }, 'modifiedAt').map((g) => groupView(g, u));
  return { joinedGroups: view(gs.filter((g) => inGroup(g, u))), unJoinedGroups: view(gs.filter((g) => !inGroup(g, u) && g.security !== 'PRIVATE')) }; });
on('/v1/user/group', (d) => { const u = me(d); return groupView(groupOf(d._group), u); });
on('/user/group/join', (d) => { const u = me(d); const g = groupOf(d._group); mustJoin(db.spots[g._channel], u);
  if (g.security === 'GATED' || g.security === 'CLOSED') g.requests[u._id] = now(); else g.members[u._id] = { joinedAt: now() }; return groupView(g, u); });
on('/user/group/leave', (d) => { const u = me(d); const g = groupOf(d._group); if (g._owner === u._id) fail(E.NOT_ALLOWED, 'The owner cannot leave the group'); delete g.members[u._id]; return groupView(g, u); });
on('/groups/unread/count', (d) => { const u = me(d); return { unreadCount: list(db.groups).filter((g) => g._channel === spotId(d) && inGroup(g, u) && groupView(g, u).unreadCount > 0).length }; });
on('/group/replace/members', (d) => { const u = me(d); const g = groupOf(d._group); if (!(g.members[u._id] || {}).admin) fail(E.NOT_ALLOWED, 'Only a group admin can change members');
  arr(d._oldUsers).forEach((id) => { if (id !== g._owner) delete g.members[id]; });
  const added = arr(d._newUsers).filter((id) => db.users[id] && !g.members[id]); added.forEach((id) => { g.members[id] = { joinedAt: now() }; }); return added; });
// The group's members and the spot's members outside it, by name, a page (from 0) at a time as the screens ask.
const byName = (a, b) => a.name.localeCompare(b.name) || a._id.localeCompare(b._id);
on('/v2/group/members/list', (d) => { const u = me(d); const g = groupOf(d._group); const o = d.options || {};
  return adminPage(Object.entries(g.members).map(([id, m]) => ({ _id: id, _user: pub(db.users[id]), isGroupAdmin: !!m.admin, revokeAdminDisabled: id === g._owner }))
    .filter((x) => x._user && (!o.searchText || x._user.name.toLowerCase().includes(String(o.searchText).toLowerCase()))).sort((a, b) => byName(a._user, b._user)), o); });
on('/group/nonmembers', (d) => { const u = me(d); const g = groupOf(d._group); const s = db.spots[g._channel]; const o = d.options || {};
  return { data: adminPage(memberIds(s).filter((id) => !g.members[id]).map((id) => pub(db.users[id])).filter((x) => matches(x, o.searchText)).sort(byName), o) }; });
on('/role/users/make/group/admin /role/users/remove/group/admin', (d, ctx) => { const u = me(d); const g = groupOf(d._group); if (!(g.members[u._id] || {}).admin) fail(E.NOT_ALLOWED, 'Only a group admin can do this');
  arr(d._targetUsers || d._targetUser).forEach((id) => { if (g.members[id]) g.members[id].admin = ctx.path.includes('/make/'); }); return ok('Group admins updated'); });
// A page (pageNumber from 0) of the group's joining requests, with their count.
on('/admin/group/users/waiting/approval', (d) => { me(d); const g = groupOf(d._group);
  const all = Object.keys(g.requests).map((id) => ({ _id: id, _user: pub(db.users[id]), status: 'PENDING', createdAt: g.requests[id] }));
  return { data: adminPage(all, d), count: all.length }; });
on('/admin/group/users/waiting/approvalcount', (d) => { me(d); return { count: Object.keys(groupOf(d._group).requests).length }; });
on('/admin/add/gatedgroup/users /admin/reject/gatedgroup/users', (d, ctx) => { const u = me(d); const g = groupOf(d._group); if (!(g.members[u._id] || {}).admin) fail(E.NOT_ALLOWED, 'Only a group admin can do this');
  const add = ctx.path.includes('/add/'); const out = { successResult: [], failureResult: [] };
  arr(d.userIds).forEach((id) => { if (!g.requests[id]) { out.failureResult.push({ userId: id, err: 'No joining request' }); return; }
    if (add) g.members[id] = { joinedAt: now() }; delete g.requests[id];
    out.successResult.push({ _id: oid(), _group: g._id, _channel: g._channel, _user: id, _approvedBy: u._id, status: add ? 'JOINED' : 'REJECTED', deleted: false, modifiedAt: now() }); });
  return out; });

// search and user directory
const matches = (u, q) => !q || [u.name, u.username, u.email].some((x) => x && x.toLowerCase().includes(String(q).toLowerCase()));
on('/search/user /v3/search/user /v3/channel/users', (d) => { const u = me(d); const s = spotOf(d); mustJoin(s, u); const o = d.options || {};
  return memberIds(s).map((id) => db.users[id]).filter((x) => matches(x, d.searchText || o.searchText) && (d.includeMe !== false || x._id !== u._id))
    .sort((a, b) => a.name.localeCompare(b.name)).slice((Number(o.pageNumber) || 0) * (o.pageSize || 50), ((Number(o.pageNumber) || 0) + 1) * (o.pageSize || 50))
    .map((x) => Object.assign(pub(x), { isOrgAdmin: !!s.members[x._id].admin })); });
// The search screen's filters: posted by (_postedBys), posted in (_groups), between days (startDate, endDate: yyyy-MM-dd on
// the device's calendar, taken as this machine's) and holding any of the chosen kinds (filter: nImages, nVideos, nDocs, hasLinks).
const localDay = (iso) => { const t = new Date(iso); return new Date(t - t.getTimezoneOffset() * 60000).toISOString().slice(0, 10); };
function searchFilter(d) {
  const by = arr(d._postedBys); const groups = arr(d._groups); const f = d.filter || {};
  const kinds = [f.nImages > 0 && 'image', f.nVideos > 0 && 'video', f.nDocs > 0 && 'file'].filter(Boolean);
  return (p) => (!by.length || by.includes(p._user)) && (!groups.length || groups.includes(p._group))
    && (!d.startDate || localDay(p.createdAt) >= d.startDate) && (!d.endDate || localDay(p.createdAt) <= d.endDate)
    && ((!kinds.length && !f.hasLinks) || p.attachments.some((a) => a && kinds.includes(String(a.type).toLowerCase()))
      || (!!f.hasLinks && (!!(p.data.templateData || {}).raw_link || /https?:\/\//.test(p.text))));
}
on('/v4/search/post/text /v4/search/post/hashTag /v4/search/post/user', (d, ctx) => { const u = me(d); const s = spotOf(d); mustJoin(s, u);
  const q = String(d.searchText || d.hashTag || d.tag || '').toLowerCase().replace(/^#/, '');
  const hit = ctx.path.endsWith('/user') ? (p) => p._user === d.userId : ctx.path.endsWith('/hashTag') ? (p) => tags(p.text).some((t) => t.toLowerCase() === q) : (p) => p.text.toLowerCase().includes(q);
  const chosen = searchFilter(d);
  const posts = page(list(db.posts).filter((p) => p._channel === s._id && !p.deleted && hit(p) && chosen(p)), d.options, 'createdAt').map((p) => postView(p, u));
  if (ctx.path.endsWith('/user')) return posts;
  // Where the term stands in the post's text, for the result row's highlight (-1: not in the text).
  for (const p of posts) { const at = p.text.toLowerCase().indexOf(q); Object.assign(p, { searchTextLocation: 'text', matchedText: p.text, startIndex: at, endIndex: at < 0 ? -1 : at + q.length }); }
  return { posts, searchTerm: q }; });

// admin actions and invitations
const admin = (d) => { const u = me(d); const s = spotOf(d); mustAdmin(s, u); return [u, s]; };
const byStatus = (s, st, q) => Object.keys(s.members).filter((id) => s.members[id].status === st && matches(db.users[id], q)).map((id) => ({ _user: pub(db.users[id]), email: db.users[id].email }));
// The admin lists' (and the group's member lists') pages: pageNumber counts from 0 (the app's first page), pageSize users each.
const adminPage = (items, d) => { const size = Number(d.pageSize) || 20; const n = Number(d.pageNumber) || 0; return items.slice(n * size, (n + 1) * size); };
on('/admin/users/status', (d) => { const [, s] = admin(d); const n = (st) => list(s.members).filter((m) => m.status === st).length;
  return { users: n('JOINED'), blockedUsers: n('BLOCKED'), pendingApprovals: n('PENDING_APPROVAL'), pendingVerification: n('PENDING_VERIFICATION'), openInvitations: list(db.invites).filter((i) => i._channel === s._id).length }; });
on('/admin/users/blocked', (d) => { const [, s] = admin(d); return { data: adminPage(byStatus(s, 'BLOCKED', d.searchText), d) }; });
on('/admin/users/waiting/approval', (d) => { const [, s] = admin(d); return { data: adminPage(byStatus(s, 'PENDING_APPROVAL', d.searchText), d) }; });
on('admin/users/pending/verification /admin/users/pending/verification', (d) => { const [, s] = admin(d); return { data: adminPage(byStatus(s, 'PENDING_VERIFICATION', d.searchText), d) }; });
on('/admin/users/pending-approval/count', (d) => { const [, s] = admin(d); return { count: byStatus(s, 'PENDING_APPROVAL').length }; });
const setStatus = (st) => (d) => { const [u, s] = admin(d); arr(d.users).forEach((id) => { if (id === s._owner) fail(E.NOT_ALLOWED, 'The owner cannot be changed');
  if (st) s.members[id] = Object.assign(s.members[id] || {}, { status: st }); else delete s.members[id]; }); return ok('Users updated'); };
on('/admin/users/block /admin/users/reject', (d, ctx) => setStatus(ctx.path.endsWith('block') ? 'BLOCKED' : 'REJECTED')(d));
on('/admin/users/unblock', setStatus('JOINED'));
// An approved registration waits for its verification: the member gets the code to verify with.
on('/admin/users/approve', (d) => { const [, s] = admin(d); arr(d.users).filter((id) => (s.members[id] || {}).status === 'PENDING_APPROVAL')
  .forEach((id) => { s.members[id].status = 'PENDING_VERIFICATION'; issueCode(db.users[id], 'spot:' + s._id); }); return ok('Users approved'); });
on('/admin/users/delete', setStatus(null));
on('/role/users/make/admin /role/users/remove/admin', (d, ctx) => { const [u, s] = admin(d);
  arr(d._targetUsers || d._targetUser).forEach((id) => { if (s.members[id]) { s.members[id].admin = ctx.path.includes('/make/');
    ctx.push([id], '/role/update/broadcast', () => ({ _user: id, _channel: s._id, message: 'Your role was updated' })); } }); return ok('Roles updated'); });
on('/get/user/verification/code', (d) => { const [, s] = admin(d); const t = db.users[d._user] || fail(E.NOT_FOUND, 'User not found'); return (db.codes[t._id] || {})['spot:' + s._id] || issueCode(t, 'spot:' + s._id); });
on('/admin/invite/users', (d) => { const u = me(d); const s = spotOf(d); mustAdmin(s, u);
  if (d.customUserInviteMessage !== undefined) s.customInviteMessage = d.customUserInviteMessage;
  const out = { invited: [], failedInvites: [] };
  for (const x of arr(d.users)) { const who = typeof x === 'string' ? { email: x } : x; const known = findUser(who.email || who.mobileNumber);
    if (!(who.email || who.mobileNumber) || (known && joined(s, known))) { out.failedInvites.push(Object.assign({}, who, { failedReason: { code: E.BAD_REQUEST, msg: 'Already a member or no address' } })); continue; }
    const inv = Object.assign({ _id: oid(), _channel: s._id, _owner: u._id, code: code6(), createdAt: now() }, who); db.invites[inv._id] = inv;
    mailLink(inv.email || inv.mobileNumber, 'invitation', { channelId: s._id, invitationCode: inv.code, email: inv.email, mobileNumber: inv.mobileNumber, firstName: inv.firstName, lastName: inv.lastName });
    out.invited.push({ _id: inv._id, email: inv.email, mobileNumber: inv.mobileNumber, firstName: inv.firstName, lastName: inv.lastName, name: inv.firstName || inv.email || inv.mobileNumber }); }
  return out; });
// The invitation's text: the spot's default one, and the custom part its admins sent last.
on('/v1/admin/invite/users/message', (d) => { const [u, s] = admin(d);
  return { defaultUserInviteMessage: u.name + ' invites you to join ' + s.name + '. Code: ' + s.discoverCode, customUserInviteMessage: s.customInviteMessage || '' }; });
// Each invitation as it was sent: the invitee's names and the e-mail or mobile number it went to.
const invitee = (i) => ({ _id: i._id, firstName: i.firstName, lastName: i.lastName, name: [i.firstName, i.lastName].filter(Boolean).join(' ') || i.email || i.mobileNumber,
  email: i.email, mobileNumber: i.mobileNumber, createdAt: i.createdAt });
on('/invitedusers', (d) => { const [, s] = admin(d); return { data: adminPage(list(db.invites).filter((i) => i._channel === s._id).map(invitee).filter((i) => matches(i, d.searchText)), d) }; });
on('/delete/invitation', (d) => { admin(d); arr(d._invitedUsers).forEach((id) => delete db.invites[id]); return ok('Invitations deleted'); });
on('/v1/blocked/email/domains', (d) => { const s = db.spots[spotId(d)]; return ((s && s.blockedDomains) || []).map((name) => ({ name })); });
on('/admin/v2/activate', (d) => { const u = userOf(d) || fail(7016, 'Invalid or expired activation link'); setPassword(u, d.password, d.cpassword);
  if (d.firstname) u.firstName = d.firstname; if (d.lastname) u.lastName = d.lastname; u.name = (u.firstName + ' ' + u.lastName).trim() || u.name; u.verified = true;
  return { token: issueToken(u, d), admin: full(u) }; });

// bots, web apps
// A spot admin adds a bot (the admin console's part; the app only lists bots and talks to them): its name,
// description and the replies it offers as buttons. A reply is its label, or {label, url} for a web action the
// app opens itself, or {label, form: [{type, key, label, required}]} for a user form whose answers come back to the bot
// (type INPUT by default; FILES for a row whose files the app uploads to /bot/files under the row's key).
on('/admin/channel/bot/add', (d) => { const [, s] = admin(d);
  const b = { _id: oid(), _bot: { _id: oid(), name: need(d.name, 'name'), description: d.description || '', type: d.type || 'CUSTOM', icon: d.icon || '',
    isInteractive: true, isBackGround: false, actionData: [] }, channelId: s._id, replies: arr(d.replies), targetGroups: [], deleted: false };
  s.bots.push(b); return b; });
// The profile fields a spot asks its members for, as its admin console sets them (fieldName, inputType TEXT/SELECT/
// DATE/NUMBER/MOBILE/EMAIL, required, placeholder, options [{value}]).
on('/admin/channel/customfields/set', (d) => { const [u, s] = admin(d);
  s.customFieldDetails = arr(d.customFieldDetails).map((f) => Object.assign({ _id: oid(), _channel: s._id, placeholder: f.fieldName, defaultValue: '',
    readOnly: false, required: false, options: [], inputType: 'TEXT' }, f)); s.modifiedAt = now(); return spotView(s, u); });
on('/channel/user/channelbot', (d) => { const s = spotOf(d); return s.bots; });
// The bot's card: on opening its description, after a button what the user chose; its replies as buttons. A form
// reply answers the form (template GENERICFORM, its fields as inputs); the form sent back is answered with its values.
on('/bot/action', (d) => { const u = me(d); const s = spotOf(d); const b = s.bots.find((x) => x._id === d.channelBotId) || fail(E.NOT_FOUND, 'Bot not found');
  const act = (k) => arr(d.actionData).filter((a) => a && a.key === k).map((a) => a.value).join(' ');
  const reply = (label) => b.replies.find((r) => (r.label || r) === label) || {};
  const form = reply(act('form')).form; const sent = reply(act('submit')).form;
  // A FILES row's value: the names of the files sent with the form (the uploads' answers, under "uploads") uploaded for its key.
  const files = (f) => JSON.parse(String((d.customData || {}).uploads || '[]')).filter((x) => x.key === f.key).map((x) => x.fileName).join(' ');
  const chosen = act('reply') || (sent ? act('submit') + ': ' + sent.map((f) => f.label + ': ' + (f.type === 'FILES' ? files(f) : (d.customData || {})[f.key] || '')).join(', ') : act('form'));
  const text = chosen ? b._bot.name + ': ' + chosen : b._bot.description;
  const button = (label, i, type, action, url) => ({ label, normalState: label, selectedState: label, setState: url, controlType: type, order: i, actionData: [action] });
  const buttons = form ? [button('Send', 0, 'BUTTON', { key: 'submit', value: act('form') })]
    : b.replies.map((r, i) => button(r.label || r, i, r.url ? 'WEB' : 'BUTTON', { key: r.form ? 'form' : 'reply', value: r.label || r }, r.url));
  const fields = form && { orientation: 'VERTICAL', data: form.map((f, i) => ({ type: f.type || 'INPUT', key: f.key, label: f.label, order: i, required: !!f.required,
    controlData: f.type === 'FILES' ? { uploadUrl: base + '/bot/files', deleteUrl: base + '/bot/files', uploadKey: f.key } : undefined })) };
  return [{ _id: oid(), _channel: s._id, _user: { _id: b._id, name: b._bot.name }, type: 'NORMAL', template: form ? 'GENERICFORM' : 'GENERIC', text,
    genericFeedData: { name: b._bot.name, data: [{ content: [{ type: 'TEXT', textContent: text, order: 0 }], customData: fields || undefined, actions: { orientation: 'VERTICAL', data: buttons } }] },
    createdAt: now(), modifiedAt: now() }]; });
// A bot form's file taken away (DELETE at the row's deleteUrl, its upload's answer as the body).
on('/bot/files', (d) => { db.uploads[d._id] || fail(E.NOT_FOUND, 'No such file'); delete db.uploads[d._id]; return ok('File deleted'); });
on('/v3/channel/apps/list /apps/info', (d) => { const s = db.spots[spotId(d)]; return { _channel: spotId(d), apps: s ? s.c_apps : [] }; });
// An app of the spot as its admin console adds it (the app itself only lists them). Without a url of its own it is hosted
// here: its page at GET /apps/<folder>/index.html and its bundle (that page in a zip) at /bundles/<id>.zip, which the build manifest lists.
// Its cards ({cardName, cardType, url}) are the actions it offers; a card's url defaults to the app's.
on('/channel/apps/add', (d) => { const [, s] = admin(d); const name = need(d.name, 'name'); const folder = name.toLowerCase().replace(/\W+/g, '-');
  const app = { _id: oid(), name, description: d.description || '', icon: d.icon || '', type: d.type || 'WEB', hidden: !!d.hidden, standalone: !!d.standalone,
    inAppBrowserTab: !!d.inAppBrowserTab, url: d.url || base + '/apps/' + folder + '/index.html', createdAt: now(), modifiedAt: now() };
  if (!d.url) Object.assign(app, { folder, bundle: '/bundles/' + app._id + '.zip', hash: hash(app.name + app.description + app.modifiedAt) });
  app.cards = arr(d.cards).map((c) => ({ _id: oid(), cardName: need(c.cardName, 'cardName'), cardType: c.cardType || 'ACTION', url: c.url || app.url }));
  s.c_apps.push(app); s.modifiedAt = now(); return app; });
// The quick actions: each card of the spot's shown apps, with its app. The search ranks them by how many words of the
// text stand in the action's name or its app's name and description.
const actionsOf = (s) => s.c_apps.filter((a) => !a.hidden).flatMap((a) => arr(a.cards).map((c) => ({ _id: c._id, type: c.cardType, url: c.url, name: c.cardName, app: a })));
on('/channel/apps/actions', (d) => { const u = me(d); const s = spotOf(d); mustJoin(s, u); return actionsOf(s); });
on('/channel/nlp/apps/search', (d) => { const u = me(d); const s = spotOf(d); mustJoin(s, u);
  const words = String(d.text || '').toLowerCase().split(/[^\p{L}\p{N}]+/u).filter(Boolean);
  const score = (x) => words.filter((w) => [x.name, x.app.name, x.app.description].join(' ').toLowerCase().includes(w)).length;
  return actionsOf(s).map((x) => [score(x), x]).filter(([n]) => n > 0).sort((a, b) => b[0] - a[0]).map(([, x]) => x); });
// A task of the spot's workflow assigned to members: each gets an unread task, counted by /workflow/tasks/count/unread.
on('/workflow/task/create', (d, ctx) => { const u = me(d); const s = spotOf(d); mustJoin(s, u);
  return arr(d._assignees).filter((id) => joined(s, db.users[id])).map((id) => { const a = alert(id, s._id, { _user: u._id, user: u.name, kind: 'task', action: u.name + ' assigned you a task', object: need(d.title, 'title'), title: u.name }, ctx);
    ctx.push([id], '/action/feed/notify', () => ({ _channel: s._id, _task: a._id })); return a._id; }); });

// ---- Branch links (the SDK's API, reached over https) -----------------------------------------
// The stand-in issues Branch links on the app's link host: the links it mails (invitations, reset and verification
// codes), the spot launch links and the links the app makes (POST /v1/url). The SDK's session start (/v1/install on
// first start, /v1/open after) sends the link the app was opened with (android_app_link_url) and gets its data back.
const LINK_HOST = 'garrivik.app.link';
const links = {}; // link id -> its data (~feature and parameters)
const mailbox = {}; // e-mail or mobile number -> the links mailed to it
function issueLink(feature, params) {
  const id = crypto.randomBytes(6).toString('hex'); const url = 'https://' + LINK_HOST + '/' + id;
  links[id] = Object.assign({}, params, { '~feature': feature, '~id': id, '~referring_link': url });
  return url;
}
function mailLink(to, feature, params) { const url = issueLink(feature, params); (mailbox[to] = mailbox[to] || []).push(url); return url; }
// A mailed code comes with its link (the app's features for them); the forgot-username mail has none.
function mailCode(u, purpose, code) {
  const [kind, spot] = purpose.split(':'); const to = u.email || u.mobileNumber || u.username;
  const params = { verificationCode: code, email: u.email, mobileNumber: u.mobileNumber };
  if (kind === 'pin') mailLink(to, 'pin-reset', params);
  else if (kind === 'password') mailLink(to, 'password-reset', Object.assign(params, { tenantDomain: u.tenantDomain }));
  else if (kind === 'verify') mailLink(to, 'user_verification', params);
  else if (kind === 'otp') mailLink(to, 'verification', Object.assign(params, { channelIds: [] }));
  else if (kind === 'spot') mailLink(to, 'verification', Object.assign(params, { channelId: spot, userId: u._id }));
}
const linkOf = (url) => { try { const u = new URL(url); return u.host === LINK_HOST ? links[u.pathname.slice(1)] : null; } catch (e) { return null; } };
function branchSession(b, install) {
  const link = linkOf(b.android_app_link_url || b.external_intent_uri);
  const identity = (!install && b.identity_id) || oid();
  const data = Object.assign({}, link, { '+clicked_branch_link': !!link, '+is_first_session': install, '+match_guaranteed': !!link });
  return { session_id: oid(), identity_id: identity, device_fingerprint_id: b.device_fingerprint_id || oid(),
    link: 'https://' + LINK_HOST + '/a/' + b.branch_key + '?%24identity_id=' + identity, data: JSON.stringify(data) };
}
const BRANCH = {
  '/v1/install': (b) => branchSession(b, true),
  '/v1/open': (b) => branchSession(b, false),
  '/v1/close': () => ({}),
  // a link the app makes (a post's copied link): its ~feature and data
  '/v1/url': (b) => { const data = typeof b.data === 'string' ? JSON.parse(b.data) : b.data || {};
    return { url: issueLink(b.feature || '', Object.assign({}, data, { '~channel': b.channel, '~campaign': b.campaign })) }; },
};

// ---- transport ------------------------------------------------------------------------------
let io;
const sockets = {}; // userId -> Set of sockets
function run(p, body, socket) {
  // The data: the envelope's top level (REST calls put some fields there) overlaid by "d" where "d" has a value.
  const d = Object.assign({}, body);
  if (body && body.d && typeof body.d === 'object') for (const [k, v] of Object.entries(body.d)) if ((v !== '' && v !== null) || !(k in d)) d[k] = v;
  const sender = userOf(d);
  if (sender && socket && socket.data.uid !== sender._id) { // a socket belongs to the last user who asked on it
    if (sockets[socket.data.uid]) sockets[socket.data.uid].delete(socket);
    socket.data.uid = sender._id; (sockets[sender._id] = sockets[sender._id] || new Set()).add(socket);
  }
  const pushes = [];
  const ctx = { path: p, push: (uids, path, make) => pushes.push([uids, path, make]) };
  let res;
  try {
    const h = H[p] || fail(404, 'Unknown path ' + p, 404);
    res = { success: true, result: h(d, ctx) };
  } catch (e) {
    if (!(e instanceof ApiError)) { console.error(e); e = new ApiError(500, 'Server error: ' + e.message, 500); }
    return { status: e.status, body: { success: false, error: Object.assign({ code: e.code, msg: e.message }, e.extra), message: e.message } };
  }
  for (const [uids, path, make] of pushes) for (const uid of new Set(uids)) {
    if (sender && uid === sender._id) continue;
    for (const s of sockets[uid] || []) s.emit('d', { p: path, i: oid(), success: true, result: make(db.users[uid]) });
  }
  return { status: 200, body: res };
}

let base = 'http://localhost:' + PORT;
const send = (res, status, body, headers) => {
  const json = typeof body === 'string' || Buffer.isBuffer(body) ? body : JSON.stringify(body);
  res.writeHead(status, Object.assign({ 'Content-Type': 'application/json; charset=utf-8' }, headers)); res.end(json);
};
const esc = (s) => String(s).replace(/[&<>"']/g, (c) => '&#' + c.charCodeAt(0) + ';');
const html = (res, body) => send(res, 200, '<!doctype html><html><body>' + body + '</body></html>', { 'Content-Type': 'text/html; charset=utf-8' });

const TYPES = { jpg: 'image/jpeg', jpeg: 'image/jpeg', png: 'image/png', gif: 'image/gif', webp: 'image/webp', mp4: 'video/mp4', pdf: 'application/pdf', txt: 'text/plain' };
function multipart(buf, type) {
  const m = /boundary=(?:"([^"]+)"|([^;]+))/.exec(type || ''); if (!m) return {};
  const sep = Buffer.from('--' + (m[1] || m[2])); const parts = {}; let at = buf.indexOf(sep);
  while (at >= 0) {
    const next = buf.indexOf(sep, at + sep.length); if (next < 0) break;
    const part = buf.slice(at + sep.length + 2, next - 2); const cut = part.indexOf('\r\n\r\n');
    const head = part.slice(0, cut).toString(); const name = /name="([^"]*)"/.exec(head); const file = /filename="([^"]*)"/.exec(head);
    const ct = /Content-Type:\s*([^\r\n]+)/i.exec(head);
    const type = ct && ct[1] !== 'null' ? ct[1] : (TYPES[(/\.(\w+)$/.exec(file ? file[1] : '') || [])[1]] || 'application/octet-stream');
    if (name) parts[file ? 'file' : name[1]] = file ? { field: name[1], filename: file[1], type, data: part.slice(cut + 4) } : part.slice(cut + 4).toString();
    at = next;
  }
  return parts;
}
function oembed(u) {
  let url; try { url = new URL(u); } catch (e) { return { type: 'error', url: u, error_code: 400, error_message: 'Invalid url' }; }
  const up = url.origin === base && /^\/uploads\/([^/]+)/.exec(url.pathname); const f = up && db.uploads[up[1]];
  const words = decodeURIComponent(url.pathname).split(/[/_.-]+/).filter((w) => w && !/^(html?|php|aspx?)$/.test(w));
  return { type: f ? (f.type.startsWith('image/') ? 'photo' : 'link') : 'link', url: u, provider_url: url.origin, provider_name: url.hostname,
    title: f ? f.filename : words.length ? words.map((w) => w[0].toUpperCase() + w.slice(1)).join(' ') : url.hostname,
    description: url.hostname + decodeURIComponent(url.pathname), thumbnail_url: f && f.type.startsWith('image/') ? u : undefined, html: '', version: '1.0' };
}
const LANGS = ['en', 'fr', 'de', 'es', 'it', 'pt', 'nl', 'ar', 'hi', 'ja', 'zh', 'ru'];
// The actions bundle (the tasks page, its workflow page, the post editor) as deployed: at start the one the app ships in its
// assets; /admin/actions/publish (the vendor's deploy) replaces an app's page, which gives it a new hash and the bundle a
// new version. The web manifest lists it, and each app is served zipped at /bundles/actions/<name>.zip.
const ACTIONS_DIR = path.join(__dirname, '..', '..', 'src', 'main', 'assets', 'actions');
const actions = JSON.parse(fs.readFileSync(path.join(ACTIONS_DIR, 'build-manifest.json'), 'utf8'));
for (const a of actions.apps) a.files = fs.readdirSync(path.join(ACTIONS_DIR, a.name)).map((f) => ({ name: f, data: fs.readFileSync(path.join(ACTIONS_DIR, a.name, f)) }));
on('/admin/actions/publish', (d) => { me(d); const a = actions.apps.find((x) => x.name === d.name) || fail(E.NOT_FOUND, 'No such app in the actions bundle');
  a.files = a.files.filter((f) => f.name !== 'index.html').concat([{ name: 'index.html', data: Buffer.from(need(d.page, 'page')) }]);
  a.currentHash = hash(d.page); actions.version = String(Number(actions.version) + 1); actions.deployedAt = now(); return { version: actions.version }; });
function manifest(kind) {
  if (kind === 'web') return { version: actions.version, bridgeVersion: actions.bridgeVersion, deployedAt: actions.deployedAt, dependentFolders: [],
    apps: actions.apps.map((a) => ({ name: a.name, appUrl: a.appUrl, path: 'bundles/actions/' + a.name + '.zip', currentHash: a.currentHash, startHtmlPath: a.startHtmlPath })) };
  const apps = list(db.spots).flatMap((s) => s.c_apps).filter((a) => a.bundle);
  // An app is known by the path of its url without "apps" (as the app looks it up) and unpacked into its folder.
  return { version: String(apps.length), bridgeVersion: 1, deployedAt: apps.map((a) => a.modifiedAt).sort().pop() || '', apps: apps.map((a) => ({ name: a.folder,
    appUrl: new URL(a.url).pathname.split('apps').join(''), path: base + a.bundle, currentHash: a.hash, startHtmlPath: '/' + a.folder + '/index.html' })), dependentFolders: [] };
}
// A zip (stored entries) of the given files.
const CRC = Array.from({ length: 256 }, (_, n) => { let c = n; for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1; return c >>> 0; });
const crc32 = (buf) => { let c = 0xffffffff; for (const b of buf) c = CRC[(c ^ b) & 0xff] ^ (c >>> 8); return (c ^ 0xffffffff) >>> 0; };
function zip(files) {
  const parts = []; const central = []; let off = 0;
  for (const f of files) {
    const name = Buffer.from(f.name); const crc = crc32(f.data); const h = Buffer.alloc(30); const c = Buffer.alloc(46);
    h.writeUInt32LE(0x04034b50, 0); h.writeUInt16LE(20, 4); h.writeUInt32LE(crc, 14); h.writeUInt32LE(f.data.length, 18); h.writeUInt32LE(f.data.length, 22); h.writeUInt16LE(name.length, 26);
    c.writeUInt32LE(0x02014b50, 0); c.writeUInt16LE(20, 4); c.writeUInt16LE(20, 6); c.writeUInt32LE(crc, 16); c.writeUInt32LE(f.data.length, 20); c.writeUInt32LE(f.data.length, 24);
    c.writeUInt16LE(name.length, 28); c.writeUInt32LE(off, 42);
    parts.push(h, name, f.data); central.push(c, name); off += 30 + name.length + f.data.length;
  }
  const cd = Buffer.concat(central); const end = Buffer.alloc(22);
  end.writeUInt32LE(0x06054b50, 0); end.writeUInt16LE(files.length, 8); end.writeUInt16LE(files.length, 10); end.writeUInt32LE(cd.length, 12); end.writeUInt32LE(off, 16);
  return Buffer.concat(parts.concat([cd, end]));
}
// Giphy's host: GET /giphy/<kind>/<n>.gif, the picture of the picker's item (the Giphy stand-in in stubs/java), 200px square of one
// colour computed from its path, written by omggif.
function solidGif(w, h, [r, g, b]) {
  const out = Buffer.alloc(w * h + 1024);
  const gif = new GifWriter(out, w, h, { palette: [(r << 16) | (g << 8) | b, 0] });
  gif.addFrame(0, 0, w, h, new Uint8Array(w * h));
  return out.subarray(0, gif.end());
}
const appPage = (a) => '<!doctype html><html><body><h1>' + esc(a.name) + '</h1><p>' + esc(a.description) + '</p></body></html>';

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const buf = Buffer.concat(chunks); const url = new URL(req.url, base); const p = url.pathname; const q = Object.fromEntries(url.searchParams);
    try {
      if (req.method === 'GET') {
        if (p === '/generate_204') { res.writeHead(204); return res.end(); }
        if (p === '/csrf') { const c = crypto.randomBytes(16).toString('hex');
          return send(res, 200, { success: true, result: { csrf: 'csrf_token', xsrf: 'xsrf_token' } }, { 'Set-Cookie': ['csrf_token=' + c + '; Max-Age=3600; Path=/', 'xsrf_token=' + hash(c).slice(0, 32) + '; Max-Age=3600; Path=/'] }); }
        if (p === '/__stub/links') return send(res, 200, { success: true, result: mailbox[q.to] || [] });
        if (p === '/__stub/cert') return send(res, 200, tls.cert, { 'Content-Type': 'application/x-pem-file' });
        if (p === '/__stub/codes') { const u = findUser(q.user); return send(res, u ? 200 : 404, u ? { success: true, result: db.codes[u._id] || {} } : { success: false, error: { code: E.NOT_FOUND, msg: 'User not found' } }); }
        if (p === '/1/oembed') { const urls = q.urls ? q.urls.split(',') : [q.url]; const r = urls.map(oembed); return send(res, 200, q.urls ? r : r[0]); }
        if (p === '/v1/url') { const m = /\/activity\/([0-9a-f]{24})/.exec(q.url || ''); const post = m && db.posts[m[1]];
          return send(res, 200, post ? { data: { postId: post._id, channelId: post._channel, $desktop_url: q.url } } : { url: q.url }); }
        if (p.startsWith('/uploads/')) { const f = db.uploads[p.split('/')[2]]; return f ? send(res, 200, f.data, { 'Content-Type': f.type }) : send(res, 404, { success: false, error: { code: E.NOT_FOUND, msg: 'No such file' } }); }
        if (p === '/apps/build-manifest' || p === '/web/build-manifest') return send(res, 200, manifest(p.split('/')[1]));
        if (p === '/wso2/login') return html(res, '<form method="post" action="/wso2/login"><input type="hidden" name="app" value="' + esc(q.app || 'com.garrivik.milestones')
          + '"><input name="username" placeholder="Username"><input name="password" type="password" placeholder="Password"><button>Sign in</button></form>');
        if (p === '/wso2/signout') { res.writeHead(302, { Location: HYBRID_APP + '://wso2/logout' }); return res.end(); }
        if (/^\/giphy\/(gif|sticker|text|emoji)\/\d+\.gif$/.test(p)) return send(res, 200, solidGif(200, 200, [...crypto.createHash('md5').update(p).digest().slice(0, 3)]), { 'Content-Type': 'image/gif' });
        if (p === '/gview') return html(res, '<p>Document</p><a href="' + esc(q.url || '') + '">' + esc(q.url || '') + '</a>');
        if (p.startsWith('/apps/')) { const app = list(db.spots).flatMap((s) => s.c_apps).find((a) => a.url === base + p);
          return app ? send(res, 200, appPage(app), { 'Content-Type': 'text/html; charset=utf-8' }) : send(res, 404, {}); }
        if (p.startsWith('/bundles/actions/')) { const a = actions.apps.find((x) => p === '/bundles/actions/' + x.name + '.zip');
          return a ? send(res, 200, zip(a.files), { 'Content-Type': 'application/zip' }) : send(res, 404, {}); }
        if (p.startsWith('/bundles/')) { const app = list(db.spots).flatMap((s) => s.c_apps).find((a) => a.bundle === p);
          return app ? send(res, 200, zip([{ name: 'index.html', data: Buffer.from(appPage(app)) }]), { 'Content-Type': 'application/zip' }) : send(res, 404, {}); }
        if (p.startsWith('/spot/')) { const s = db.spots[p.split('/')[2]]; return s ? html(res, '<h1>' + esc(s.name) + '</h1><p>Code: ' + esc(s.discoverCode) + '</p>') : send(res, 404, {}); }
        if (p.startsWith('/activity/')) { const post = db.posts[p.split('/')[2]]; return post ? html(res, '<p>' + esc(post.text) + '</p>') : send(res, 404, {}); }
        const r = run(p, q, null); return send(res, r.status, r.body);
      }
      if (req.method === 'PUT' && p.startsWith('/uploads/')) { const id = p.split('/')[2];
        db.uploads[id] = { _id: id, filename: id, type: req.headers['content-type'] || 'application/octet-stream', data: buf, createdAt: now() }; return send(res, 200, {}); }
      if (p === '/v1/upload') {
        const f = multipart(buf, req.headers['content-type']).file;
        if (!f || !f.data.length) return send(res, 400, { code: 11083, msg: 'No file received' });
        const id = oid(); const name = encodeURIComponent(f.filename || 'file');
        db.uploads[id] = Object.assign(f, { _id: id, createdAt: now() });
        const link = base + '/uploads/' + id + '/' + name;
        return send(res, 200, { a_url: link, originalUrl: link, thumbNailUrl: f.type.startsWith('image/') ? link : '', mimeType: f.type, fileName: f.filename, size: String(f.data.length), a_type: f.type.split('/')[0] });
      }
      // A bot form's file (multipart, the part named by its row's uploadKey): kept as an upload, answered with what the app sends
      // back with the form and in the row's DELETE.
      if (p === '/bot/files' && req.method === 'POST') { const f = multipart(buf, req.headers['content-type']).file; const id = oid();
        db.uploads[id] = Object.assign(f, { _id: id, createdAt: now() });
        return send(res, 200, { success: true, result: { _id: id, key: f.field, fileName: f.filename, url: base + '/uploads/' + id } }); }
      if (p === '/wso2/login') { const f = Object.fromEntries(new URLSearchParams(buf.toString())); const u = findUser(f.username);
        const good = u && u.password && hash(f.password || '') === u.password;
        res.writeHead(302, { Location: (f.app || 'com.garrivik.milestones') + '://wso2/' + (good ? 'success?token=' + issueToken(u, {}) : 'fail') }); return res.end(); }
      const body = buf.length ? JSON.parse(buf.toString()) : {};
      if (BRANCH[p]) return send(res, 200, BRANCH[p](body));
      if (p === '/language/translate/v2') return send(res, 200, { data: { translations: arr(body.q).map((t) => ({ translatedText: '[' + body.target + '] ' + t, detectedSourceLanguage: 'und' })) } });
      if (p === '/language/translate/v2/languages') { const names = new Intl.DisplayNames([body.target || 'en'], { type: 'language' });
        return send(res, 200, { data: { languages: LANGS.map((l) => ({ language: l, name: names.of(l) })) } }); }
      const r = run(p, body, null); return send(res, r.status, r.body);
    } catch (e) { console.error(e); return send(res, 400, { success: false, error: { code: E.BAD_REQUEST, msg: e.message } }); }
  });
});

io = new Server(server, { cors: { origin: '*' } });
io.on('connection', (socket) => {
  socket.on('q', (msg) => {
    const env = typeof msg === 'string' ? JSON.parse(msg) : msg || {};
    const r = run(env.p, env, socket);
    socket.emit('d', Object.assign({ p: env.p, i: env.i }, r.body));
  });
  socket.on('disconnect', () => { const s = sockets[socket.data.uid]; if (s) s.delete(socket); });
});
server.listen(PORT, '127.0.0.1', () => { base = 'http://localhost:' + server.address().port; console.log('stand-in server listening on ' + base); });
// Branch's API (https only: the SDK's PrefHelper checks it) on a second port, served by the same handler, with a
// certificate for localhost made at start; the tests and the start run trust it from GET /__stub/cert.
const pem = execFileSync('openssl', ['req', '-x509', '-newkey', 'ec', '-pkeyopt', 'ec_paramgen_curve:prime256v1', '-nodes', '-days', '30',
  '-subj', '/CN=localhost', '-addext', 'subjectAltName=DNS:localhost,IP:127.0.0.1', '-keyout', '-', '-out', '-'], { stdio: ['ignore', 'pipe', 'ignore'] }).toString();
const tls = { key: /-----BEGIN PRIVATE KEY-----[^]*?-----END PRIVATE KEY-----\n/.exec(pem)[0], cert: /-----BEGIN CERTIFICATE-----[^]*?-----END CERTIFICATE-----\n/.exec(pem)[0] };
https.createServer(tls, (req, res) => server.emit('request', req, res)).on('error', (e) => console.error('https port: ' + e.message))
  .listen(HTTPS_PORT, '127.0.0.1', () => console.log('Branch API stand-in listening on https://localhost:' + HTTPS_PORT));
